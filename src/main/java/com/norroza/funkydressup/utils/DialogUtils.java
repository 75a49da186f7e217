/*
 * Shows a progress dialog with the message that the back key cannot close; the caller must dismiss
 * the returned dialog.
 */
package com.norroza.funkydressup.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtils {

	public static ProgressDialog showProgress(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}
}
