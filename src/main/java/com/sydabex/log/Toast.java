/*
 * Shows the message in a short Android toast for the given context.
 */
package com.sydabex.log;

import android.content.Context;

public class Toast {

	public static void makeToast(Context context, String message) {
		android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
	}
}
