/*
 * Stand-in for GPUImage's GPU renderer (see GPUImage): the plain filter draws the picture as it is.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageFilter {

	/** Renders the source into a new bitmap. */
	Bitmap render(Bitmap source) {
		return source.copy(Bitmap.Config.ARGB_8888, true);
	}
}
