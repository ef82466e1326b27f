/*
 * Stores the process-wide context when the app starts; it stays null until onCreate has run.
 */
package com.example.media.gallery;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: keeps the application context for the screens that need one.
 */
public class ApplicationLoader extends Application {

	/**
	 * Volatile, so reads on other threads see the value written on the main thread.
	 */
	public static volatile Context applicationContext;

	@Override
	public void onCreate() {
		super.onCreate();
		applicationContext = getApplicationContext();
	}
}
