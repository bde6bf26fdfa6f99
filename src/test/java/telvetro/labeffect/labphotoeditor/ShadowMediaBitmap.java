/*
 * Robolectric shadow for MediaStore.Images.Media.getBitmap that decodes the real stream from the
 * ContentResolver, so tests see the picture's actual pixels. It takes effect only once registered
 * with Robolectric as a shadow.
 */
package telvetro.labeffect.labphotoeditor;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

/** Decodes the picture behind the Uri, as a device does; Robolectric's own shadow returns a blank one. */
@Implements(MediaStore.Images.Media.class)
public class ShadowMediaBitmap {

	@Implementation
	protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
		// A stream that cannot be decoded gives null. openInputStream still throws
		// FileNotFoundException for a Uri it cannot open.
		return BitmapFactory.decodeStream(resolver.openInputStream(uri));
	}
}
