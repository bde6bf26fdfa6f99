/*
 * Full-strength colour-matrix filter; the Context is unused. An opaque pixel, on a 0–1 scale, gets
 * red 1.3r + 0.05, green g − 0.02, blue 0.7b − 0.05, and alpha kept.
 */
package telvetro.labeffect.labphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

public class GpuFilterEffectO extends GPUImageColorMatrixFilter {
	public GpuFilterEffectO(Context context) {
		super(1.0f, new float[]{1.3f, 0f, 0f, 0.05f, 0f, 1f, 0f, -0.02f, 0f, 0f, 0.7f, -0.05f, 0f, 0f, 0f, 1f});
	}
}
