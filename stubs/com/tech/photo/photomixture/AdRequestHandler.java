package com.tech.photo.photomixture;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the app's hook into an ad network, which is not rebuilt here: it requests and
 * shows no ad, so every screen and button goes on as it would after an ad.
 */
public class AdRequestHandler {

	public AdRequestHandler(Activity activity) {
	}

	public AdRequestHandler(String adUnitId, Context context, Activity activity) {
	}

	public void requestIntrestial_handler(Activity activity) {
	}

	public void showInterstitial() {
	}

	public void show_banner() {
	}
}
