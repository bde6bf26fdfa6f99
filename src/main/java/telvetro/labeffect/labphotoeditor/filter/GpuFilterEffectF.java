/*
 * Full-strength colour-matrix filter; the Context is unused. An opaque pixel, on a 0–1 scale, gets
 * red 0.9r + 0.05, green g + 0.05, blue 1.2b + 0.08, and alpha kept.
 */
package telvetro.labeffect.labphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

public class GpuFilterEffectF extends GPUImageColorMatrixFilter {
	public GpuFilterEffectF(Context context) {
		super(1.0f, new float[]{0.9f, 0f, 0f, 0.05f, 0f, 1f, 0f, 0.05f, 0f, 0f, 1.2f, 0.08f, 0f, 0f, 0f, 1f});
	}
}
