/*
 * Media scanner client for one file. The caller passes in the connection through setConnection
 * before connecting, since onMediaScannerConnected dereferences it. Once connected, the path given
 * at construction is scanned, and the scan's completion disconnects.
 */
package telvetro.labeffect.labphotoeditor;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Hands a saved picture to the media scanner once the connection is up, then disconnects.
 */
public class MediaScanCallback implements MediaScannerConnection.MediaScannerConnectionClient {

	private final String path;
	private MediaScannerConnection connection;

	public MediaScanCallback(String path) {
		this.path = path;
	}

	public void setConnection(MediaScannerConnection connection) {
		this.connection = connection;
	}

	@Override
	public void onMediaScannerConnected() {
		connection.scanFile(path, null);
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		connection.disconnect();
	}
}
