/* Stand-in for the Google Mobile Ads SDK (no served version has this API): see MobileAds. */
package com.google.android.gms.ads.rewarded;

public class RewardItem {
	private final int amount;

	/**
	 * Has no reward type, unlike the SDK's.
	 */
	public RewardItem(int amount) { this.amount = amount; }

	public int getAmount() { return amount; }
}
