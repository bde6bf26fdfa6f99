/*
 * Full-strength colour-matrix filter; the Context is unused. Each channel keeps most of itself and
 * takes 0.1 of the other two: red 0.7r + 0.1g + 0.1b, green 0.1r + 0.6g + 0.1b, blue 0.1r + 0.1g +
 * 0.7b.
 */
package telvetro.labeffect.labphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

public class GpuFilterEffectN extends GPUImageColorMatrixFilter {
	public GpuFilterEffectN(Context context) {
		super(1.0f, new float[]{0.7f, 0.1f, 0.1f, 0f, 0.1f, 0.6f, 0.1f, 0f, 0.1f, 0.1f, 0.7f, 0f, 0f, 0f, 0f, 1f});
	}
}
