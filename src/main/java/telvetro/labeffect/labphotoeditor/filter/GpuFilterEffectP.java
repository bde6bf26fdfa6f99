/*
 * Full-strength colour-matrix filter; the Context is unused. An opaque pixel, on a 0–1 scale, gets
 * red r + 0.05g + 0.05, green 0.95g + 0.05, blue 0.8b + 0.08.
 */
package telvetro.labeffect.labphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

public class GpuFilterEffectP extends GPUImageColorMatrixFilter {
	public GpuFilterEffectP(Context context) {
		super(1.0f, new float[]{1f, 0.05f, 0f, 0.05f, 0f, 0.95f, 0f, 0.05f, 0f, 0f, 0.8f, 0.08f, 0f, 0f, 0f, 1f});
	}
}
