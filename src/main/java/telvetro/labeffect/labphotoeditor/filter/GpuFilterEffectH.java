/*
 * Full-strength greyscale filter; the Context is unused. Each channel becomes the Rec. 601 luma
 * 0.299r + 0.587g + 0.114b, and alpha is kept.
 */
package telvetro.labeffect.labphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

public class GpuFilterEffectH extends GPUImageColorMatrixFilter {
	public GpuFilterEffectH(Context context) {
		super(1.0f, new float[]{0.299f, 0.587f, 0.114f, 0f, 0.299f, 0.587f, 0.114f, 0f, 0.299f, 0.587f, 0.114f, 0f, 0f, 0f, 0f, 1f});
	}
}
