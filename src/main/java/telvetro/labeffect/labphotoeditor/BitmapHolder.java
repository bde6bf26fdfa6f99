/*
 * A single static Bitmap slot for the whole process, null until some code stores a picture in it.
 */
package telvetro.labeffect.labphotoeditor;

import android.graphics.Bitmap;

/**
 * The picture being edited, shared between the editor's steps.
 */
public class BitmapHolder {
	public static Bitmap bitmap;
}
