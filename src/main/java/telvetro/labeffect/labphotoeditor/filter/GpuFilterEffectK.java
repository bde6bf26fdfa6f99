/*
 * Full-strength colour-matrix filter; the Context is unused. An opaque pixel, on a 0–1 scale, gets
 * red r + 0.1, green 0.85g + 0.08, blue 0.7b + 0.2, and alpha kept.
 */
package telvetro.labeffect.labphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

public class GpuFilterEffectK extends GPUImageColorMatrixFilter {
	public GpuFilterEffectK(Context context) {
		super(1.0f, new float[]{1f, 0f, 0f, 0.1f, 0f, 0.85f, 0f, 0.08f, 0f, 0f, 0.7f, 0.2f, 0f, 0f, 0f, 1f});
	}
}
