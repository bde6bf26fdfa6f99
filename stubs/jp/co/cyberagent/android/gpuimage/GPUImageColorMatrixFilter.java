/*
 * Stand-in for GPUImage's GPU renderer (see GPUImage): output channel i of each pixel is entries
 * 4i..4i+3 of the 4x4 matrix times its (r, g, b, a), mixed with the source by intensity.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class GPUImageColorMatrixFilter extends GPUImageFilter {

	private final float intensity;
	private final float[] colorMatrix;

	public GPUImageColorMatrixFilter(float intensity, float[] colorMatrix) {
		this.intensity = intensity;
		this.colorMatrix = colorMatrix;
	}

	@Override
	Bitmap render(Bitmap source) {
		// A 4x5 ColorMatrix whose alpha column, at full alpha, adds the same constant.
		float[] matrix = new float[20];
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				matrix[5 * i + j] = intensity * colorMatrix[4 * i + j] + (i == j ? 1 - intensity : 0);
			}
		}
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		new Canvas(result).drawBitmap(source, 0, 0, paint);
		return result;
	}
}
