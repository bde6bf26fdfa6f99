/*
 * Full-strength colour-matrix filter; the Context is unused. An opaque pixel, on a 0–1 scale, gets
 * red 1.3r − 0.12, green 1.25g − 0.1, blue 1.1b − 0.1, and alpha kept.
 */
package telvetro.labeffect.labphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

public class GpuFilterEffectC extends GPUImageColorMatrixFilter {
	public GpuFilterEffectC(Context context) {
		super(1.0f, new float[]{1.3f, 0f, 0f, -0.12f, 0f, 1.25f, 0f, -0.1f, 0f, 0f, 1.1f, -0.1f, 0f, 0f, 0f, 1f});
	}
}
