/*
 * Full-strength colour-matrix filter; the Context is unused. An opaque pixel gets red 0.9r + 0.2g
 * + 0.05b + 0.05, green 0.1r + 0.8g + 0.05b + 0.05, blue 0.05r + 0.1g + 0.6b + 0.05.
 */
package telvetro.labeffect.labphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

public class GpuFilterEffectD extends GPUImageColorMatrixFilter {
	public GpuFilterEffectD(Context context) {
		super(1.0f, new float[]{0.9f, 0.2f, 0.05f, 0.05f, 0.1f, 0.8f, 0.05f, 0.05f, 0.05f, 0.1f, 0.6f, 0.05f, 0f, 0f, 0f, 1f});
	}
}
