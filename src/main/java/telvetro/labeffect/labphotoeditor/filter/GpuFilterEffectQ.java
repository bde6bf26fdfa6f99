/*
 * Full-strength colour-matrix filter; the Context is unused. An opaque pixel, on a 0–1 scale, gets
 * red r + 0.1, green g + 0.1, blue 0.8b + 0.05, and alpha kept.
 */
package telvetro.labeffect.labphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

public class GpuFilterEffectQ extends GPUImageColorMatrixFilter {
	public GpuFilterEffectQ(Context context) {
		super(1.0f, new float[]{1f, 0f, 0f, 0.1f, 0f, 1f, 0f, 0.1f, 0f, 0f, 0.8f, 0.05f, 0f, 0f, 0f, 1f});
	}
}
