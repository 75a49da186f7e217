/*
 * Base application that concrete apps extend to supply the background sound, type setup and email
 * and share texts.
 */
package com.norroza.funkydressup;

import android.app.Application;

public abstract class AbsApp extends Application implements Constants {

	public abstract int getBackgroundSound();

	public abstract void initTypes();

	public abstract String getEmailSubject();

	public abstract String getShareCaption();

	public abstract String getEmailBody();
}
