package com.fendanex.cornucopia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads an MJPEG HTTP stream and cuts frames at JPEG markers. Each decoded frame goes to
 * frameHandler. It keeps running only while its thread is activity.worker, so replacing
 * that field stops it.
 */
class RemoteMjpegStreamTask implements Runnable {
	final RemoteControlActivity activity;
	private final String password;
	private final String url;
	private final String user;

	RemoteMjpegStreamTask(RemoteControlActivity activity, String url, String user, String password) {
		this.activity = activity;
		this.url = url;
		this.user = user;
		this.password = password;
	}

	public void run() {
		Thread currentTask = Thread.currentThread();
		String urlText = this.url;
		String b64string = "";
		// The Authorization header is sent only when a user name or password is set.
		if (!(this.user.equals("") && this.password.equals(""))) {
			b64string = AppController.base64Encode(this.user + ":" + this.password);
		}
		// JPEG start-of-image and end-of-image markers
		int[] soiMarker = new int[]{255, 216};
		int[] eoiMarker = new int[]{255, 217};
		while (currentTask == this.activity.worker) {
			try {
				InputStream stream;
				URL url = new URL(urlText);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				if (!b64string.equals("")) {
					conn.setRequestProperty("Authorization", "Basic " + b64string);
				}
				conn.setRequestProperty("Connection", "Keep-Alive");
				conn.connect();
				// A 401 response posts what = 2 with the URL so the handler can ask for
				// credentials, and this task ends.
				if (conn.getResponseCode() == 401) {
					Message msg = new Message();
					msg.what = 2;
					msg.obj = this.url;
					this.activity.frameHandler.sendMessage(msg);
					return;
				}
				stream = conn.getInputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				try {
					int soiIdx = 0;
					int eoiIdx = 0;
					while (currentTask == this.activity.worker) {

						byte[] data = new byte[1024];
						int read = stream.read(data);
						// This check repeats after the blocking read, so a replaced thread drops
						// the data it just read.
						if (currentTask == this.activity.worker) {
							if (read != -1) {
								for (int k = 0; k < read; k++) {
									int actual = data[k];

									// Java bytes are signed, so adding 256 maps -1 to 255 and lets
									// the byte compare with the marker values.
									if (actual < 0)
										actual += 256;
									// soiIdx counts matched start bytes from 0 to 2. Once it reaches 2,
									// every byte is buffered until the end marker completes.
									if (soiIdx >= 2) {
										if (actual == eoiMarker[eoiIdx]) {
											eoiIdx++;
										} else if (eoiIdx != 1 || actual != eoiMarker[0]) {
											eoiIdx = 0;
										}
										baos.write(actual);
										// The frame is complete: the whole buffer, both markers
										// included, is decoded and posted with what = 0.
										if (eoiIdx > 1) {
											byte[] imageData = baos.toByteArray();
											Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
											Message msg2 = new Message();
											msg2.obj = bitmap;
											this.activity.frameHandler.sendMessage(msg2);
											baos.reset();
											eoiIdx = 0;
											soiIdx = 0;
										}
									} else if (actual == soiMarker[soiIdx]) {
										soiIdx++;
										baos.write(actual);
									} else {
										baos.reset();
										// Same rule for the start marker: FF FF D8 keeps soiIdx at 1 and the
										// last FF in the buffer.
										if (soiIdx != 1 || actual != soiMarker[0]) {
											soiIdx = 0;
										} else {
											baos.write(actual);
										}
									}
								}
							}else{
								baos.reset();
								baos.close();
								if (stream != null) {
									try {
										stream.close();
									} catch (Exception e) {
									}
								}
								break;
							}
						}
					}
					baos.reset();
					baos.close();
					conn.disconnect();
					// This goes back to the outer condition, which ends the loop once the thread
					// is no longer current; a stream that ended is opened again.
					continue;
				} catch (Exception e) {
					Log.e("eer", "err_e:" + e.getMessage());
					conn.disconnect();
				}
			} catch (Exception e) {
				Log.e("eer", "err_eee:" + e.toString());
			}
			// Any exception ends the task without reconnecting.
			break;
		}
	}
}
