/*
 * Robolectric tests that drive PhotoLabEditorActivity through its views. setUp writes a one-colour
 * 200x120 PNG to the cache and registers a fake media provider, and each test opens the editor on
 * that file with an ACTION_EDIT intent. waitFor pumps the main looper for work the editor finishes
 * later. pixel reads the colour an ImageView shows, strip opens the filter list, and saved lists
 * what Done wrote to saveDirectory.
 */
package telvetro.labeffect.labphotoeditor;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PhotoLabEditorActivityTest {

	/**
	 * INKWELL is COLOUR put through the greyscale weights: 0.299·48 + 0.587·128 + 0.114·192 ≈
	 * 111.4, which gives 0x6F in each channel.
	 */
	static final int COLOUR = 0xFF3080C0, INKWELL = 0xFF6F6F6F; // COLOUR in Inkwell
	static final String[] WRITE = {WRITE_EXTERNAL_STORAGE};
	Uri picture;
	/**
	 * Replaced in every setUp, so scanned holds only the current test's paths.
	 */
	MediaProvider media;

	/** The device's media provider, which Robolectric lacks: it records the paths it is asked to scan. */
	public static class MediaProvider extends ContentProvider {
		final List<String> scanned = new ArrayList<>();

		/**
		 * The method name and extras are ignored: every call records its arg as a scanned path and
		 * answers with an empty Bundle.
		 */
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			scanned.add(path);
			return new Bundle();
		}

		/**
		 * The other operations are inert: queries and inserts give null, and updates and deletes
		 * report zero rows.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri u) { return null; }
		@Override public Uri insert(Uri u, ContentValues v) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void setUp() throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
		// One colour throughout, so any sampled pixel equals COLOUR until a filter runs.
		bitmap.eraseColor(COLOUR);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
		// PNG is lossless, so decoding returns COLOUR exactly.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
		picture = Uri.fromFile(file);
		// Calls to the media authority now land in this fake and are recorded.
		media = Robolectric.setupContentProvider(MediaProvider.class, "media");
	}

	PhotoLabEditorActivity open() {
		// setup() runs create, start, resume and makes the activity visible, so views are laid out
		// before any assertion.
		return Robolectric.buildActivity(PhotoLabEditorActivity.class, new Intent(Intent.ACTION_EDIT, picture)).setup().get();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 1000 polls, 10 ms apart, idling the main looper each time; that is about 10 s
		// before the final assert fails.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** The colour at (5, 5) of the picture that the view shows, 0 if none. */
	static int pixel(View view) {
		// Only a BitmapDrawable with no bitmap gives 0. A missing drawable throws
		// NullPointerException, and another drawable type throws ClassCastException.
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
		return bitmap == null ? 0 : bitmap.getPixel(5, 5);
	}

	/** Opens the filter strip and waits for its 18 thumbs. */
	static ViewGroup strip(Activity editor) throws InterruptedException {
		ViewGroup strip = editor.findViewById(R.id.llhsList);
		editor.findViewById(R.id.Filter).performClick();
		// Eighteen rows are Original plus one per entry in nameEffect, as the names test checks.
		waitFor(() -> strip.getChildCount() == 18);
		return strip;
	}

	static String[] saved(PhotoLabEditorActivity editor) {
		// list() gives null if the directory is absent, so a caller taking length would then
		// throw.
		return new File(editor.saveDirectory).list();
	}

	@Test
	public void opensThePictureInAScreenWideSquare() {
		Activity host = Robolectric.setupActivity(Activity.class);
		// Starting through the static helper and replaying the intent it launched checks that
		// start builds a working intent.
		PhotoLabEditorActivity.start(host, picture);
		PhotoLabEditorActivity editor = Robolectric.buildActivity(PhotoLabEditorActivity.class,
				shadowOf(host).getNextStartedActivity()).setup().get();
		View main = editor.findViewById(R.id.main1_img);
		assertEquals(COLOUR, pixel(main));
		// The main view is square and screen-wide even though the picture is 200x120.
		assertEquals(editor.getResources().getDisplayMetrics().widthPixels, main.getWidth());
		assertEquals(main.getWidth(), main.getHeight());
		assertFalse(editor.getSupportActionBar().isShowing());
		// Merely opening the editor creates the save directory.
		assertTrue(new File(editor.saveDirectory).isDirectory());
	}

	@Test
	public void backClosesTheEditor() {
		PhotoLabEditorActivity editor = open();
		editor.findViewById(R.id.back).performClick();
		assertTrue(editor.isFinishing());
		// A fresh editor is needed because the first is already finishing.
		editor = open();
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
	}

	@Test
	public void filterButtonShowsNamedFilteredThumbsOnceAndHidesThem() throws Exception {
		PhotoLabEditorActivity editor = open();
		ViewGroup strip = strip(editor);
		String names = "";
		for (int i = 0; i < 18; i++) {
			names += ((TextView) strip.getChildAt(i).findViewById(R.id.tvEffectName)).getText() + ",";
		}
		// Row 0 is the unfiltered Original, and rows 1 to 17 follow nameEffect's order.
		assertEquals("Original," + String.join(",", editor.nameEffect) + ",", names);
		assertEquals(INKWELL, pixel(strip.getChildAt(7).findViewById(R.id.ivThumb)));
		View filterList = editor.findViewById(R.id.hsFilterList), firstThumb = strip.getChildAt(1);
		editor.findViewById(R.id.Filter).performClick();
		assertEquals(View.GONE, filterList.getVisibility());
		strip(editor);
		// The second Filter click hides the list and the third shows it again. assertSame proves
		// the rows were kept, not rebuilt.
		assertSame(firstThumb, strip.getChildAt(1));
	}

	@Test
	public void aSecondFilterReplacesTheFirstAndOriginalUndoesIt() throws Exception {
		PhotoLabEditorActivity editor = open();
		ViewGroup strip = strip(editor);
		View main = editor.findViewById(R.id.main1_img);
		// Filter rows take the click on llThumb, the Original row on ivThumb.
		strip.getChildAt(2).findViewById(R.id.llThumb).performClick();
		assertNotEquals(COLOUR, pixel(main));
		strip.getChildAt(7).findViewById(R.id.llThumb).performClick();
		// Exactly INKWELL after row 2's filter shows that each filter starts from the original
		// picture rather than stacking on the last.
		assertEquals(INKWELL, pixel(main));
		strip.getChildAt(0).findViewById(R.id.ivThumb).performClick();
		assertEquals(COLOUR, pixel(main));
	}

	@Test
	public void photoLabListsTheOverlaysAndLaysThePickedOneOver() throws Exception {
		PhotoLabEditorActivity editor = open();
		// The strip is opened first so the PhotoLab click can be seen to hide it.
		strip(editor);
		editor.findViewById(R.id.PhotoLab).performClick();
		assertEquals(View.GONE, editor.findViewById(R.id.hsFilterList).getVisibility());
		ViewGroup list = editor.findViewById(R.id.recyclerView);
		// Three rows must be listed and row 1's image loaded, which the image loader does off the
		// main thread.
		waitFor(() -> list.getChildCount() == 3 && ((ImageView) list.getChildAt(1)).getDrawable() != null);
		list.getChildAt(1).performClick();
		View overlay = editor.findViewById(R.id.capImg);
		assertEquals(0xFFE53935, pixel(overlay));
		// After an overlay is picked, the main view switches to MATRIX so touch changes to its
		// matrix show.
		assertEquals(ImageView.ScaleType.MATRIX, ((ImageView) editor.findViewById(R.id.main1_img)).getScaleType());

		// A path with no asset behind it: tapping it leaves the overlay with an empty bitmap,
		// which pixel reports as 0.
		PhotoLabEditorActivity.effectAdapter.setItems(Collections.singletonList("assets://PhotoLab/missing.png"));
		waitFor(() -> list.getChildCount() == 1);
		list.getChildAt(0).performClick();
		assertEquals(0, pixel(overlay));
	}

	/**
	 * One pointer per (x, y) pair. Only ids 0 and 1 are supplied, so two pairs at most, and
	 * precisions are 1 with all flags zero.
	 */
	static MotionEvent touch(int action, float... xy) {
		PointerCoords[] coords = new PointerCoords[xy.length / 2];
		for (int i = 0; i < coords.length; i++) {
			coords[i] = new PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, coords.length, new int[] {0, 1}, coords, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void oneFingerMovesAndTwoFingersZoomThePicture() {
		ImageView main = open().findViewById(R.id.main1_img);
		main.setScaleType(ImageView.ScaleType.MATRIX);
		// expected starts from the view's own matrix and receives by hand the change each gesture
		// should make.
		Matrix expected = new Matrix(main.getImageMatrix());
		main.dispatchTouchEvent(touch(ACTION_DOWN, 100, 100));
		main.dispatchTouchEvent(touch(ACTION_MOVE, 130, 110));
		// A drag from (100, 100) to (130, 110) is a (30, 10) translation.
		expected.postTranslate(30, 10);
		assertEquals(expected, main.getImageMatrix());
		main.dispatchTouchEvent(touch(ACTION_UP, 130, 110));
		main.dispatchTouchEvent(touch(ACTION_DOWN, 100, 100));
		// The second finger at index 1 gives a spacing of 100 px and a midpoint of (150, 100).
		main.dispatchTouchEvent(touch(ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, 100, 100, 200, 100));
		main.dispatchTouchEvent(touch(ACTION_MOVE, 50, 100, 250, 100));
		// Fingers now 200 px apart give a scale of 200 / 100 = 2 about (150, 100). The earlier
		// translation survives because the new ACTION_DOWN reloads the view's matrix.
		expected.postScale(2, 2, 150, 100);
		assertEquals(expected, main.getImageMatrix());
	}

	@Test
	public void doneSavesTheSquareAsJpegAndTheDoneScreenShowsIt() throws Exception {
		// With the grant in place, Done saves without asking.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
		PhotoLabEditorActivity editor = open();
		editor.findViewById(R.id.done).performClick();
		String path = editor.saveDirectory + "/" + saved(editor)[0];
		// The file name is all digits followed by .jpg.
		assertTrue(path.matches(".*/\\d+\\.jpg"));
		Bitmap jpeg = BitmapFactory.decodeFile(path);
		// The saved picture is the screen-wide square, not the 200x120 source.
		assertEquals(PhotoLabEditorActivity.screenWidth, jpeg.getWidth());
		assertEquals(jpeg.getWidth(), jpeg.getHeight());
		// Only the blue byte (0xC0) is compared, with 8 of slack for JPEG's small colour shifts.
		assertEquals(COLOUR & 0xFF, jpeg.getPixel(160, 160) & 0xFF, 8);
		Intent done = shadowOf(editor).getNextStartedActivity();
		assertEquals(LabDoneActivity.class.getName(), done.getComponent().getClassName());
		assertEquals(path, done.getStringExtra("imageSaveLocation"));
		// The scan happens after Done returns, hence the wait.
		waitFor(() -> media.scanned.contains(path));
		Activity screen = Robolectric.buildActivity(LabDoneActivity.class, done).setup().get();
		// The done screen's only content view shows the same decoded file.
		assertEquals(jpeg.getPixel(5, 5), pixel(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)));
	}

	@Test
	public void withoutPermissionDoneAsksAndSavesOnlyOnAGrant() throws Exception {
		PhotoLabEditorActivity editor = open();
		editor.findViewById(R.id.done).performClick();
		// Without a grant and with no rationale due, the request goes out at once with code 102.
		assertEquals(102, shadowOf(editor).getLastRequestedPermission().requestCode);

		// With a rationale due, the next Done shows the dialog from BaseActivity.requestPermission
		// and requests nothing until OK.
		shadowOf(editor.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
		editor = open();
		editor.findViewById(R.id.done).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(editor.getString(R.string.permission_write_storage_rationale), shadowOf(dialog).getMessage());
		assertNull(shadowOf(editor).getLastRequestedPermission());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the OK click's work run before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(102, shadowOf(editor).getLastRequestedPermission().requestCode);

		// A denial (-1) and an empty result both save nothing; only a grant (0) writes one file.
		editor.onRequestPermissionsResult(102, WRITE, new int[] {-1});
		editor.onRequestPermissionsResult(102, WRITE, new int[0]);
		assertEquals(0, saved(editor).length);
		editor.onRequestPermissionsResult(102, WRITE, new int[] {0});
		assertEquals(1, saved(editor).length);
	}

	@Test
	public void mediaScanScansThePathThenDisconnects() throws Exception {
		MediaScanCallback callback = new MediaScanCallback("/1.jpg");
		MediaScannerConnection connection = new MediaScannerConnection(RuntimeEnvironment.getApplication(), callback);
		// This must come before connect, because onMediaScannerConnected uses the connection. The
		// wait ends once onScanCompleted has disconnected.
		callback.setConnection(connection);
		connection.connect();
		waitFor(() -> !connection.isConnected());
		assertEquals(Collections.singletonList("/1.jpg"), media.scanned);
	}
}
