/*
 * PaymentManager reports each purchase outcome through this pair of callbacks.
 */
package com.evvolia.payment;

import com.android.billingclient.api.Purchase;

public interface PurchaseListener {
	/** The purchase was paid and consumed. */
	void onSuccess(Purchase purchase);
	void onFail();
}
