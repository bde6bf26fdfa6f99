/*
 * Renders the editor once under Robolectric. It opens PhotoLabEditorActivity with an ACTION_EDIT
 * intent for the file named by the picture system property, captures the window's decor view
 * through captureView, and writes that as PNG to the screen property's path. Both properties must
 * be set, or new File or FileOutputStream throws on the null.
 */
package telvetro.labeffect.labphotoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** The README's start: opens the editor on -Dpicture and writes the screen to the PNG -Dscreen. */
@RunWith(RobolectricTestRunner.class)
public class EditorStart {

	@Test
	public void start() throws Exception {
		// Made absolute so a relative path resolves against the working directory before becoming
		// a file Uri.
		Uri picture = Uri.fromFile(new File(System.getProperty("picture")).getAbsoluteFile());
		PhotoLabEditorActivity editor = Robolectric.buildActivity(PhotoLabEditorActivity.class,
				new Intent(Intent.ACTION_EDIT, picture)).setup().get();
		PhotoLabEditorActivity.captureView(editor.getWindow().getDecorView())
				.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(System.getProperty("screen")));
	}
}
