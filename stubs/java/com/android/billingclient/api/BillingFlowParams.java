/* Stand-in for the Google Play Billing library (billing 3 API): see BillingClient. */
package com.android.billingclient.api;

public class BillingFlowParams {
	SkuDetails skuDetails;

	public static Builder newBuilder() { return new Builder(); }

	public static class Builder {
		private final BillingFlowParams params = new BillingFlowParams();
		public Builder setSkuDetails(SkuDetails skuDetails) { params.skuDetails = skuDetails; return this; }
		public BillingFlowParams build() { return params; }
	}
}
