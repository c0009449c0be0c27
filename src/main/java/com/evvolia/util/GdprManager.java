/*
 * The answer is saved as a boolean in private SharedPreferences. After that the key exists, and
 * init never shows the dialog again.
 */
package com.evvolia.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Asks once for consent to personalised ads and keeps the answer.
 */
public class GdprManager {
	public static final String PREF_NAME = "gdpr";
	public static final String KEY_CONSENT = "personalized_ads";

	public void init(Activity act) {
		final SharedPreferences pref = act.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// Only presence is checked, not the value, so a stored false also skips the dialog.
		if (pref.contains(KEY_CONSENT)) return;
		// The dialog is not cancelable, so only the two buttons close it. Each button writes the
		// key.
		new AlertDialog.Builder(act)
				.setMessage("We use your data to show you personalised ads. Do you agree?")
				.setCancelable(false)
				.setPositiveButton("Agree", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) { pref.edit().putBoolean(KEY_CONSENT, true).commit(); }
				})
				.setNegativeButton("Disagree", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) { pref.edit().putBoolean(KEY_CONSENT, false).commit(); }
				})
				.show();
	}
}
