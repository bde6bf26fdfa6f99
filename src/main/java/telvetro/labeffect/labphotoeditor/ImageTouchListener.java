/*
 * Turns touch events on an ImageView into changes to its image matrix. Every gesture restarts from
 * savedMatrix, the matrix at the gesture's start, and applies one translation or one scale, so
 * rounding errors do not pile up across move events. The start field holds the touch-down point
 * while dragging and the two fingers' midpoint while zooming. Each event ends by writing matrix
 * back to the view, which only shows when the view's scale type is MATRIX.
 */
package telvetro.labeffect.labphotoeditor;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves an ImageView's image with one finger and scales it with two, through its image matrix.
 */
public class ImageTouchListener implements View.OnTouchListener {

	private static final int NONE = 0, DRAG = 1, ZOOM = 2;

	private final Matrix matrix = new Matrix();
	private final Matrix savedMatrix = new Matrix();
	private final PointF start = new PointF();
	private float startSpacing;
	private int mode = NONE;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		ImageView imageView = (ImageView) view;
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Reloads from the view, so a new gesture continues from whatever is on screen,
				// including changes made elsewhere.
				matrix.set(imageView.getImageMatrix());
				savedMatrix.set(matrix);
				start.set(event.getX(), event.getY());
				mode = DRAG;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				startSpacing = spacing(event);
				// Fingers closer than 10 px are ignored, which keeps the later division by
				// startSpacing away from zero. Mode then stays DRAG.
				if (startSpacing > 10f) {
					savedMatrix.set(matrix);
					start.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
					mode = ZOOM;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == DRAG) {
					matrix.set(savedMatrix);
					matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
				} else if (mode == ZOOM) {
					// Example: fingers 100 px apart at the second touch and 200 px apart now give
					// a scale of 2 about the starting midpoint.
					float scale = spacing(event) / startSpacing;
					matrix.set(savedMatrix);
					matrix.postScale(scale, scale, start.x, start.y);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				// Lifting any finger ends the gesture, and later moves do nothing until another
				// down event.
				mode = NONE;
				break;
		}
		imageView.setImageMatrix(matrix);
		// Returning true consumes every event, so the view keeps receiving the rest of the
		// gesture.
		return true;
	}

	private static float spacing(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}
}
