// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad network is reached,
// so every load ends in onAdFailedToLoad and no ad is ever shown.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
	public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
		// Fails during the call itself, ignoring the other arguments, while the SDK reports
		// asynchronously.
		callback.onAdFailedToLoad(new LoadAdError("No ad served: this build has no ad network."));
	}

	public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

	public abstract void show(Activity activity);
}
