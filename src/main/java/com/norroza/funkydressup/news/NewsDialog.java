/*
 * Shows a news item's title and text in an alert whose OK button only closes it.
 */
package com.norroza.funkydressup.news;

import android.app.Activity;
import android.app.AlertDialog;

public class NewsDialog {

	public static void showDialog(Activity activity, News news) {
		new AlertDialog.Builder(activity)
				.setTitle(news.title)
				.setMessage(news.text)
				.setPositiveButton("OK", null)
				.show();
	}
}
