package com.sydabex.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HTTPClientUtil {
	public static String getString(final String urlString) {
		String result = null;
		HttpURLConnection urlConnection = null;
		Reader is = null;
		try {
			URL url = new URL(urlString);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setDoInput(true);
			// No request body: with output on, the request would be sent as a POST.
			urlConnection.setDoOutput(false);
			urlConnection.connect();
			StringBuffer sb = new StringBuffer();
			is = new InputStreamReader(urlConnection.getInputStream(), "UTF-8");
			// Read UTF-8 chars to the Buffer until there is nothing more to read(-1).
			int ch;
			while ((ch = is.read()) != -1) {
				sb.append((char) ch);
			}
			result = sb.toString();
		} catch (Exception e) {
			Log.e(TAG, "Could not load: " + urlString, e);
		} finally {
			closeStream(is);
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}

		return result;
	}

	public static Bitmap loadBitmapfromURL(final String urlString) {
		Bitmap photo = null;
		InputStream in = null;
		OutputStream out = null;

		try {
			in = new BufferedInputStream(new URL(urlString).openStream(),
					IO_BUFFER_SIZE);

			final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
			out = new BufferedOutputStream(dataStream, IO_BUFFER_SIZE);
			copy(in, out);
			out.flush();

			final byte[] data = dataStream.toByteArray();

			photo = BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			Log.e(TAG, "Could not load photo: " + urlString, e);
		} finally {
			closeStream(in);
			closeStream(out);
		}

		return photo;
	}

	/**
	 * Copy the content of the input stream into the output stream, using a
	 * temporary byte array buffer whose size is defined by
	 * {@link #IO_BUFFER_SIZE}.
	 * 
	 * @param in
	 *            The input stream to copy from.
	 * @param out
	 *            The output stream to copy to.
	 * 
	 * @throws IOException
	 *             If any error occurs during the copy.
	 */
	private static void copy(InputStream in, OutputStream out)
			throws IOException {

		byte[] b = new byte[IO_BUFFER_SIZE];
		int read;
		while ((read = in.read(b)) != -1) {
			out.write(b, 0, read);
		}
	}

	private static void closeStream(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				Log.e(TAG, "Could not close stream", e);
			}
		}
	}

	private static final int IO_BUFFER_SIZE = 4 * 1024;
	private static final String TAG = "";

	public static boolean isInternetConection() {
		boolean result = false;
		try {
			String url = "http://www.google.com/";
			URL urlServer = new URL(url);
			HttpURLConnection urlConn = (HttpURLConnection) urlServer
					.openConnection();
			urlConn.setConnectTimeout(1000 * 2); // timeout in milliseconds
			urlConn.connect();
			if (urlConn.getResponseCode() == 200) {
				result = true;
			}
			urlConn.disconnect();
		} catch (Exception e) {
			result = false;
		}

		return result;
	}

}
