/*
 * Screen that shows one saved picture: it decodes the file named by the imageSaveLocation extra
 * into a bare ImageView used as its whole content.
 */
package telvetro.labeffect.labphotoeditor;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * The done screen: shows the picture saved at the imageSaveLocation extra.
 */
public class LabDoneActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView imageView = new ImageView(this);
		// A file that cannot be decoded gives null, leaving the view empty.
		imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("imageSaveLocation")));
		setContentView(imageView);
	}
}
