/*
 * Sends an info-level message to the Android log under the given tag.
 */
package com.sydabex.log;

public class Log {

	public static void i(String tag, String message) {
		android.util.Log.i(tag, message);
	}
}
