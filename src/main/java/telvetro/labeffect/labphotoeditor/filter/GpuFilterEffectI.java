/*
 * Full-strength colour-matrix filter; the Context is unused. An opaque pixel gets red 1.4r − 0.1g
 * − 0.1b − 0.1, green 1.4g − 0.1r − 0.1b − 0.1, blue 1.3b − 0.1r − 0.1g − 0.1.
 */
package telvetro.labeffect.labphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

public class GpuFilterEffectI extends GPUImageColorMatrixFilter {
	public GpuFilterEffectI(Context context) {
		super(1.0f, new float[]{1.4f, -0.1f, -0.1f, -0.1f, -0.1f, 1.4f, -0.1f, -0.1f, -0.1f, -0.1f, 1.3f, -0.1f, 0f, 0f, 0f, 1f});
	}
}
