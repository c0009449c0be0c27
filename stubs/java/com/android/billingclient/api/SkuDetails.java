/* Stand-in for the Google Play Billing library (billing 3 API): see BillingClient. */
package com.android.billingclient.api;

public class SkuDetails {
	private final String sku, price;

	/**
	 * Takes fields directly; the library's SkuDetails parses JSON.
	 */
	SkuDetails(String sku, String price) {
		this.sku = sku;
		this.price = price;
	}

	public String getSku() { return sku; }
	public String getPrice() { return price; }
}
