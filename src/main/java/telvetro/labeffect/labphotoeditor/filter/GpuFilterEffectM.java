/*
 * Full-strength colour-matrix filter; the Context is unused. An opaque pixel, on a 0–1 scale, gets
 * red 0.8r + 0.12, green 0.8g + 0.1, blue 0.8b + 0.1, and alpha kept.
 */
package telvetro.labeffect.labphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

public class GpuFilterEffectM extends GPUImageColorMatrixFilter {
	public GpuFilterEffectM(Context context) {
		super(1.0f, new float[]{0.8f, 0f, 0f, 0.12f, 0f, 0.8f, 0f, 0.1f, 0f, 0f, 0.8f, 0.1f, 0f, 0f, 0f, 1f});
	}
}
