/*
 * Base activity for the editor's screens, adding one helper for runtime permissions. The outcome
 * still reaches the activity's onRequestPermissionsResult under the requestCode passed in, whether
 * the request went out at once or after the dialog.
 */
package telvetro.labeffect.labphotoeditor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

/** The editor's superclass. */
public class BaseActivity extends AppCompatActivity {

	/** Asks for the permission, first explaining why in a dialog when the system says to. */
	protected void requestPermission(final String permission, String rationale, final int requestCode) {
		// The platform answers true after an earlier denial that did not tick "don't ask again".
		// The request is then held back until OK is tapped, and closing the dialog another way
		// sends none.
		if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
			new AlertDialog.Builder(this)
					.setMessage(rationale)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ActivityCompat.requestPermissions(BaseActivity.this, new String[]{permission}, requestCode);
						}
					})
					.show();
		} else {
			// No rationale is due on a first request or after "don't ask again". In the second
			// case the system reports a denial without showing anything.
			ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
		}
	}
}
