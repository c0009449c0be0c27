/* Stand-in for the Google Play Billing library (billing 3 API): see BillingClient. */
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
	public static final class PurchaseState {
		public static final int PURCHASED = 1;
	}

	public static class PurchasesResult {
		private final BillingResult result;
		private final List<Purchase> purchases;

		PurchasesResult(BillingResult result, List<Purchase> purchases) {
			this.result = result;
			this.purchases = purchases;
		}

		public int getResponseCode() { return result.getResponseCode(); }
		public List<Purchase> getPurchasesList() { return purchases; }
	}

	private final String sku, token;
	private final int state;

	/**
	 * Takes the fields directly, where the library's Purchase parses the purchase JSON and its
	 * signature.
	 */
	Purchase(String sku, String token, int state) {
		this.sku = sku;
		this.token = token;
		this.state = state;
	}

	public String getSku() { return sku; }
	public String getPurchaseToken() { return token; }
	public int getPurchaseState() { return state; }
}
