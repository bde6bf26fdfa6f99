/*
 * Full-strength colour-matrix filter; the Context is unused. An opaque pixel gets red 1.05r +
 * 0.05g + 0.08, green 0.02r + g + 0.06, blue 0.9b + 0.04, and alpha kept.
 */
package telvetro.labeffect.labphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

public class GpuFilterEffectL extends GPUImageColorMatrixFilter {
	public GpuFilterEffectL(Context context) {
		super(1.0f, new float[]{1.05f, 0.05f, 0f, 0.08f, 0.02f, 1f, 0f, 0.06f, 0f, 0f, 0.9f, 0.04f, 0f, 0f, 0f, 1f});
	}
}
