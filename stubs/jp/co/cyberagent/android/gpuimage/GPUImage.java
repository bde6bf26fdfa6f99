/*
 * Stand-in for GPUImage's GPU renderer, which needs an OpenGL ES device: it runs each filter's
 * colour work on the CPU, with only the members that the editor calls.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

public class GPUImage {

	public interface ResponseListener<T> {
		void response(T item);
	}

	private GPUImageFilter filter;
	private Bitmap image;

	public GPUImage(Context context) {
	}

	public void setFilter(GPUImageFilter filter) {
		this.filter = filter;
	}

	public void setImage(Bitmap bitmap) {
		image = bitmap;
	}

	public Bitmap getBitmapWithFilterApplied() {
		// Without setFilter this throws here, unlike GPUImage, which starts with a plain
		// GPUImageFilter.
		return filter.render(image);
	}

	/** Hands each filter's result on the bitmap to the listener, in the list's order. */
	public static void getBitmapForMultipleFilters(Bitmap bitmap, List<GPUImageFilter> filters,
			ResponseListener<Bitmap> listener) {
		for (GPUImageFilter filter : filters) {
			listener.response(filter.render(bitmap));
		}
	}
}
