/* Stand-in for the Google Play Billing library (billing 3 API): see BillingClient. */
package com.android.billingclient.api;

public interface BillingClientStateListener {
	void onBillingSetupFinished(BillingResult billingResult);
	void onBillingServiceDisconnected();
}
