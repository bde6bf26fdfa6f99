/*
 * Full-strength colour-matrix filter; the Context is unused. An opaque pixel, on a 0–1 scale, gets
 * red 1.2r − 0.05, green 1.2g, blue 0.7b + 0.1, and alpha kept.
 */
package telvetro.labeffect.labphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

public class GpuFilterEffectR extends GPUImageColorMatrixFilter {
	public GpuFilterEffectR(Context context) {
		super(1.0f, new float[]{1.2f, 0f, 0f, -0.05f, 0f, 1.2f, 0f, 0f, 0f, 0f, 0.7f, 0.1f, 0f, 0f, 0f, 1f});
	}
}
