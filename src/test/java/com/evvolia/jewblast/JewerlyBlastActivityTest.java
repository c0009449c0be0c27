package com.evvolia.jewblast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class JewerlyBlastActivityTest {
	static final String[] ITEMS = {"jewblast_gold_2000", "jewblast_gold_5000", "jewblast_gold_10000", "jewblast_gold_20000",
			"jewblast_gold_50000", "jewblast_gold_100000", "jewblast_spackage_5000", "jewblast_ppackage_30000"};

	@Before
	public void setUp() {
		BillingClient.clearStore();
	}

	static JewerlyBlastActivity launch() {
		return Robolectric.buildActivity(JewerlyBlastActivity.class).setup().get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void start() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("kr");
		app.getSharedPreferences("com.evvolia.jewblast", Context.MODE_PRIVATE).edit()
				.putString("com.evvolia.jewblast", "1,1,0,0,0,0,1,0,0,0,0").commit();
		for (int i = 0; i < ITEMS.length; i++) BillingClient.listProduct(ITEMS[i], "$" + i);

		JewerlyBlastActivity activity = launch();

		assertEquals("kr", ShadowJewerlyBlastActivity.country);
		assertEquals(Locale.getDefault().toString(), ShadowJewerlyBlastActivity.locale);
		assertEquals("1.3.0", ShadowJewerlyBlastActivity.version);
		assertArrayEquals(new byte[]{1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0}, activity.mbyAchieve);
		assertNotNull(activity.mAdmob.getBannerAd());
		assertNotNull(activity.mAdmob.getMiddleAd());
		assertNotNull(activity.mAdmob.getFullAd());
		assertEquals("$0|$1|$2|$3|$4|$5|$6|$7", ShadowJewerlyBlastActivity.chargePrices);
		AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(consent.isShowing());
		consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		launch();
		assertSame(consent, ShadowAlertDialog.getLatestAlertDialog());
	}
}
