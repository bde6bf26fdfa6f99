/*
 * Full-strength colour-matrix filter; the Context is unused. An opaque pixel, on a 0–1 scale, gets
 * red 1.1r + 0.02, green 1.1g + 0.02, blue 1.15b + 0.05, and alpha kept.
 */
package telvetro.labeffect.labphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

public class GpuFilterEffectB extends GPUImageColorMatrixFilter {
	public GpuFilterEffectB(Context context) {
		super(1.0f, new float[]{1.1f, 0f, 0f, 0.02f, 0f, 1.1f, 0f, 0.02f, 0f, 0f, 1.15f, 0.05f, 0f, 0f, 0f, 1f});
	}
}
