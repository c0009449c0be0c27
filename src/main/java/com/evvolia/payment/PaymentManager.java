/*
 * A process-wide singleton wraps one BillingClient. initialize must run first, because every other
 * method uses mBillingClient, which stays null until then. getSkuDetailsAsync fills a cache keyed
 * by SKU, and purchase can launch a flow only for a SKU already in that cache. Store updates
 * arrive in onPurchasesUpdated, where each PURCHASED entry goes to consume. Only an OK consume
 * reports onSuccess. queryPurchases sends leftover owned purchases down the same consume path.
 */
package com.evvolia.payment;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One billing connection for the game: product details, purchases, and consuming each paid
 * purchase before it is handed to the PurchaseListener.
 */
public class PaymentManager implements PurchasesUpdatedListener {
	/**
	 * Set true as soon as startConnection has been called, before setup has answered, and set
	 * false by destroy.
	 */
	public static boolean bInitialized = false;
	private static PaymentManager mInstance = null;

	private Context mContext;
	private BillingClient mBillingClient = null;
	private SkuDetailsResponseListener mSkuListener = null;
	private PurchaseListener mPurchaseListener = null;
	private ArrayList<String> mSkuIdList = new ArrayList<String>();
	private final Map<String, SkuDetails> mSkuDetails = new HashMap<String, SkuDetails>();

	/**
	 * Every call overwrites the stored context, so the last caller's context is the one initialize
	 * builds from and the one purchase casts to Activity.
	 */
	public static PaymentManager getInstance(Context context) {
		if (mInstance == null) mInstance = new PaymentManager();
		mInstance.mContext = context;
		return mInstance;
	}

	public void initialize(BillingClientStateListener stateListener, SkuDetailsResponseListener skuListener, PurchaseListener purchaseListener) {
		mSkuListener = skuListener;
		mPurchaseListener = purchaseListener;
		// After clearing, purchase fails for every SKU until getSkuDetailsAsync gets an OK reply
		// again.
		mSkuDetails.clear();
		mBillingClient = BillingClient.newBuilder(mContext).setListener(this).enablePendingPurchases().build();
		mBillingClient.startConnection(stateListener);
		bInitialized = true;
	}

	/** Owned purchases are not consumed yet: each still gives its item. */
	public void queryPurchases() {
		Purchase.PurchasesResult result = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
		// A failed query or a null list returns quietly, with no listener call.
		if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || result.getPurchasesList() == null) return;
		for (Purchase purchase : result.getPurchasesList()) {
			if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) consume(purchase);
		}
	}

	/**
	 * Stores the caller's list itself, not a copy, and getSkuDetailsAsync reads it when it is
	 * called.
	 */
	public void resetmSkuIdList(ArrayList<String> skuIdList) {
		mSkuIdList = skuIdList;
	}

	public void getSkuDetailsAsync() {
		SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(mSkuIdList).setType(BillingClient.SkuType.INAPP).build();
		mBillingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
			@Override
			public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
				// Only an OK reply fills the cache, but the outer listener hears every reply,
				// including failures and a null list.
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
					for (SkuDetails details : skuDetailsList) mSkuDetails.put(details.getSku(), details);
				}
				if (mSkuListener != null) mSkuListener.onSkuDetailsResponse(billingResult, skuDetailsList);
			}
		});
	}

	public void purchase(String sku) {
		SkuDetails details = mSkuDetails.get(sku);
		if (details == null) {
			mPurchaseListener.onFail();
			return;
		}
		// Throws ClassCastException unless the last context given to getInstance was an Activity.
		mBillingClient.launchBillingFlow((Activity) mContext, BillingFlowParams.newBuilder().setSkuDetails(details).build());
	}

	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
		// A cancelled flow reports a single onFail.
		if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
			mPurchaseListener.onFail();
			return;
		}
		for (Purchase purchase : purchases) {
			// Any state other than PURCHASED, such as pending, gives one onFail for that purchase.
			if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) consume(purchase);
			else mPurchaseListener.onFail();
		}
	}

	private void consume(final Purchase purchase) {
		ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
		mBillingClient.consumeAsync(params, new ConsumeResponseListener() {
			@Override
			public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
				// mPurchaseListener is read when the reply arrives, so the listener from the
				// latest initialize is the one told.
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) mPurchaseListener.onSuccess(purchase);
				else mPurchaseListener.onFail();
			}
		});
	}

	public void destroy() {
		if (mBillingClient != null) mBillingClient.endConnection();
		// Cleared even when no client was ever built.
		bInitialized = false;
	}
}
