/* Stand-in for the Google Mobile Ads SDK (no served version has this API): see MobileAds. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import java.util.HashMap;
import java.util.Map;

public class RewardedAd {
	/** The reward set up for each ad unit; a unit with none has no ad to fill. */
	private static final Map<String, Integer> unitRewards = new HashMap<>();

	/** Test hook: sets up the reward of an ad unit. */
	public static void setUnitReward(String adUnitId, int amount) { unitRewards.put(adUnitId, amount); }

	private final String adUnitId;
	private final Handler main = new Handler(Looper.getMainLooper());
	private boolean loaded;

	public RewardedAd(Context context, String adUnitId) { this.adUnitId = adUnitId; }

	public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
		main.postDelayed(() -> {
			loaded = unitRewards.containsKey(adUnitId);
			if (loaded) callback.onRewardedAdLoaded();
			else callback.onRewardedAdFailedToLoad(new LoadAdError(3, "No fill"));
		}, AdRequest.LOAD_MILLIS);
	}

	public boolean isLoaded() { return loaded; }

	public void show(Activity activity, RewardedAdCallback callback) {
		// Silent, where the SDK calls onRewardedAdFailedToShow when not ready.
		if (!loaded) return;
		loaded = false;
		activity.startActivity(new Intent().setClassName(activity, InterstitialAd.AD_ACTIVITY));
		int amount = unitRewards.get(adUnitId);
		// Rewards and closes at once, where the SDK waits for the user.
		main.post(() -> {
			callback.onRewardedAdOpened();
			callback.onUserEarnedReward(new RewardItem(amount));
			callback.onRewardedAdClosed();
		});
	}
}
