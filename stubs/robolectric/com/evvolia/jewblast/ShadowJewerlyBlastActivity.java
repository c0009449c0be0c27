/*
 * Stand-in for the game's native library libMyGame under Robolectric: it takes every native
 * method of JewerlyBlastActivity and keeps what the game was handed until reset(), which the tests
 * call before each test (Robolectric runs no @Resetter of a shadow named only in robolectric.properties).
 */
package com.evvolia.jewblast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(JewerlyBlastActivity.class)
public class ShadowJewerlyBlastActivity extends ShadowActivity {
	public static String country, locale, version, chargePrices;
	public static final List<Integer> charges = new CopyOnWriteArrayList<>();
	public static volatile Integer reward;
	public static final List<byte[]> gooPlayMessages = new CopyOnWriteArrayList<>();

	@Implementation
	protected static void setCountryLangVername(byte[] country, byte[] lang, byte[] version) {
		ShadowJewerlyBlastActivity.country = new String(country);
		ShadowJewerlyBlastActivity.locale = new String(lang);
		ShadowJewerlyBlastActivity.version = new String(version);
	}

	@Implementation
	protected static void setCharge(int charge) { charges.add(charge); }

	@Implementation
	protected static void setChargePrices(byte[] prices) { chargePrices = new String(prices); }

	@Implementation
	protected static void setReward(int reward) { ShadowJewerlyBlastActivity.reward = reward; }

	@Implementation
	protected static void setGooPlayMessage(byte[] type) { gooPlayMessages.add(type.clone()); }

	@Implementation
	protected static void setGooPlayOppInfo(byte[] info, byte type) {}

	@Implementation
	protected static void alarmExecute() {}

	@Implementation
	protected static void setSavedData(int[] info, byte[] data) {}

	@Implementation
	protected static void setSelectIdx(byte idx) {}

	@Resetter
	public static void reset() {
		country = locale = version = chargePrices = null;
		charges.clear();
		reward = null;
		gooPlayMessages.clear();
	}
}
