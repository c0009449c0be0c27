/*
 * Stand-in for the Google Play Billing library (billing 3 API, which no served version has):
 * an in-memory store instead of the Play Store. It sells nothing until a test lists a product,
 * and every billing flow is cancelled by the user unless a test's own call pays the next one.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
	public static final class BillingResponseCode {
		public static final int OK = 0, USER_CANCELED = 1, ITEM_NOT_OWNED = 8;
	}

	public static final class SkuType {
		public static final String INAPP = "inapp";
	}

	private static final Map<String, String> products = new LinkedHashMap<>();
	private static final Map<String, Purchase> owned = new LinkedHashMap<>();
	private static boolean nextFlowPaid = false;
	private static int tokens = 0;

	/** Test hook: the store sells this product at this price. */
	public static void listProduct(String sku, String price) { products.put(sku, price); }

	/** Test hook: the next billing flow is paid instead of cancelled. */
	public static void payNextFlow() { nextFlowPaid = true; }

	/** Test hook: an empty store with nothing owned. */
	public static void clearStore() {
		products.clear();
		owned.clear();
		nextFlowPaid = false;
	}

	private final PurchasesUpdatedListener listener;
	private final Handler main = new Handler(Looper.getMainLooper());

	private BillingClient(PurchasesUpdatedListener listener) { this.listener = listener; }

	public static Builder newBuilder(Context context) { return new Builder(); }

	public static final class Builder {
		private PurchasesUpdatedListener listener;
		public Builder setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }
		public Builder enablePendingPurchases() { return this; }
		public BillingClient build() { return new BillingClient(listener); }
	}

	/**
	 * Setup always reports OK here. The real client can also report errors or a lost connection.
	 */
	public void startConnection(BillingClientStateListener stateListener) {
		main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
	}

	/**
	 * Empty here; the real client closes its service connection.
	 */
	public void endConnection() {}

	public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
		List<SkuDetails> list = new ArrayList<>();
		for (String sku : params.skus) {
			if (products.containsKey(sku)) list.add(new SkuDetails(sku, products.get(sku)));
		}
		main.post(() -> responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), list));
	}

	/**
	 * The activity is ignored and no purchase screen appears, unlike the real flow, which opens
	 * Play's purchase UI.
	 */
	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
		if (!nextFlowPaid) {
			main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
		} else {
			nextFlowPaid = false;
			Purchase purchase = new Purchase(params.skuDetails.getSku(), "token-" + (++tokens), Purchase.PurchaseState.PURCHASED);
			owned.put(purchase.getPurchaseToken(), purchase);
			main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase)));
		}
		return new BillingResult(BillingResponseCode.OK);
	}

	public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
		int code = owned.remove(params.purchaseToken) != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
		main.post(() -> consumeListener.onConsumeResponse(new BillingResult(code), params.purchaseToken));
	}

	/**
	 * The SKU type is ignored here and every owned purchase is returned; the real query filters by
	 * type.
	 */
	public Purchase.PurchasesResult queryPurchases(String skuType) {
		return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK), new ArrayList<>(owned.values()));
	}
}
