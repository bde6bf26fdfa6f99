/*
 * Full-strength colour-matrix filter; the Context is unused. An opaque pixel, on a 0–1 scale, gets
 * red 1.25r − 0.05, green 1.1g − 0.05, blue 0.9b − 0.05, and alpha kept.
 */
package telvetro.labeffect.labphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

public class GpuFilterEffectE extends GPUImageColorMatrixFilter {
	public GpuFilterEffectE(Context context) {
		super(1.0f, new float[]{1.25f, 0f, 0f, -0.05f, 0f, 1.1f, 0f, -0.05f, 0f, 0f, 0.9f, -0.05f, 0f, 0f, 0f, 1f});
	}
}
