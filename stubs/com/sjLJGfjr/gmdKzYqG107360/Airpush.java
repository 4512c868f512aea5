// Stand-in for the Airpush ad SDK, which is an outside ad service and is not part of this build.
// It shows no ad and never calls the app back; it only logs each request.
package com.sjLJGfjr.gmdKzYqG107360;

import android.content.Context;
import android.util.Log;

public class Airpush {

	private final Context context;

	public Airpush(Context context) {
		this.context = context;
	}

	/** Logs the request for an interstitial ad; no ad is shown. */
	public void startSmartWallAd() {
		Log.i("Airpush", "startSmartWallAd from " + context.getPackageName() + ": no ad shown");
	}
}
