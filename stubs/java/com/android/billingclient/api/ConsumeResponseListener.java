/* Stand-in for the Google Play Billing library (billing 3 API): see BillingClient. */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
	void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
