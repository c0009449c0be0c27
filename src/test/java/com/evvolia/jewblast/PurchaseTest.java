/*
 * Tests buying gold through the in-memory BillingClient, and redeeming reward codes. Each flow is
 * cancelled unless payNextFlow came first. Paid gold appears in
 * ShadowJewerlyBlastActivity.charges. nothingOwned uses a second client on the same static store
 * to confirm that the purchase was consumed.
 */
package com.evvolia.jewblast;

import static com.evvolia.jewblast.JewerlyBlastActivityTest.ITEMS;
import static com.evvolia.jewblast.JewerlyBlastActivityTest.idle;
import static com.evvolia.jewblast.JewerlyBlastActivityTest.launch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	@Before
	public void setUp() {
		JewerlyBlastActivityTest.reset();
		for (String item : ITEMS) BillingClient.listProduct(item, "$1");
	}

	@After
	public void tearDown() {
		// The reward test routes HTTP through a local proxy by setting these properties. Clearing
		// them keeps later tests off it.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	static void assertPurchaseFailed() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Failed to purchase the item", shadowOf(dialog).getMessage().toString());
		assertTrue(ShadowJewerlyBlastActivity.charges.isEmpty());
	}

	static boolean nothingOwned() {
		return BillingClient.newBuilder(RuntimeEnvironment.getApplication()).build()
				.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList().isEmpty();
	}

	@Test
	public void chargeGivesGoldOnlyWhenPaid() {
		launch();
		JewerlyBlastActivity.doCharge(2);
		idle();
		// The first flow is cancelled, so the failure dialog shows and no gold is given.
		assertPurchaseFailed();
		BillingClient.payNextFlow();
		JewerlyBlastActivity.doCharge(2);
		idle();
		// The paid charge at index 2 credits 550 gold once, and its purchase is consumed.
		assertEquals(List.of(550), ShadowJewerlyBlastActivity.charges);
		assertTrue(nothingOwned());
	}

	@Test
	public void unlistedItemFails() {
		BillingClient.clearStore();
		launch();
		// With an empty store no prices arrive. Even a paid flow then fails, because
		// PaymentManager has no details for the SKU.
		assertNull(ShadowJewerlyBlastActivity.chargePrices);
		BillingClient.payNextFlow();
		JewerlyBlastActivity.doCharge(7);
		idle();
		assertPurchaseFailed();
	}

	@Test
	public void interruptedPurchaseIsDeliveredAtStart() {
		// A separate client buys ITEMS[1] before the game starts, which leaves an owned purchase
		// that has not been consumed.
		BillingClient store = BillingClient.newBuilder(RuntimeEnvironment.getApplication()).setListener((result, purchases) -> {}).build();
		SkuDetails[] details = new SkuDetails[1];
		store.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(List.of(ITEMS[1])).setType(BillingClient.SkuType.INAPP).build(),
				(result, list) -> details[0] = list.get(0));
		idle();
		BillingClient.payNextFlow();
		store.launchBillingFlow(null, BillingFlowParams.newBuilder().setSkuDetails(details[0]).build());
		idle();
		assertFalse(nothingOwned());
		launch();
		// The launch consumed the leftover purchase and credited its 250 gold.
		assertEquals(List.of(250), ShadowJewerlyBlastActivity.charges);
		assertTrue(nothingOwned());
	}

	static int reward(String code) throws InterruptedException {
		ShadowJewerlyBlastActivity.reward = null;
		JewerlyBlastActivity.doReward(code);
		// Polls every 50 ms, up to 200 times, or about ten seconds. If no reward arrives, unboxing
		// the null reward throws NullPointerException.
		for (int i = 0; i < 200 && ShadowJewerlyBlastActivity.reward == null; i++) Thread.sleep(50);
		return ShadowJewerlyBlastActivity.reward;
	}

	@Test
	public void rewardCodeGivesItsAmountOnce() throws Exception {
		launch();
		try (RewardServer server = new RewardServer(Map.of("GIFT-1", 300))) {
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
			assertEquals(300, reward("GIFT-1"));
			// Each code pays only once. A repeated code, an unknown code, or any code after the
			// server closes all give -1.
			assertEquals(-1, reward("GIFT-1"));
			assertEquals(-1, reward("UNKNOWN"));
		}
		assertEquals(-1, reward("GIFT-1"));
	}
}
