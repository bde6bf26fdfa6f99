/*
 * Full-strength colour-matrix filter; the Context is unused. An opaque pixel, on a 0–1 scale, gets
 * red 1.2r + 0.1g + 0.1, green g + 0.05, blue 0.6b, and alpha kept.
 */
package telvetro.labeffect.labphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

public class GpuFilterEffectJ extends GPUImageColorMatrixFilter {
	public GpuFilterEffectJ(Context context) {
		super(1.0f, new float[]{1.2f, 0.1f, 0f, 0.1f, 0f, 1f, 0f, 0.05f, 0f, 0f, 0.6f, 0f, 0f, 0f, 0f, 1f});
	}
}
