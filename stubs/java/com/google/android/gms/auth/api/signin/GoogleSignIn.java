/*
 * Stand-in for Google sign-in, whose real client needs the Google Play services app that these
 * machines lack. The sign-in screen's result Intent carries the chosen account (EXTRA_ACCOUNT);
 * the last signed-in account is remembered in the app's SharedPreferences until signOut.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignIn {
	/** The extra of the sign-in screen's result that names the chosen account. */
	public static final String EXTRA_ACCOUNT = "account";
	private static final String KEY_ACCOUNT = "last_account";
	private static Context appContext;

	public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
		// The options are ignored, where the library's client asks for the scopes they name.
		appContext = activity.getApplicationContext();
		return new GoogleSignInClient();
	}

	static SharedPreferences prefs() {
		return appContext.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
	}

	public static GoogleSignInAccount getLastSignedInAccount(Context context) {
		// Reads through the context saved by getClient and ignores the one passed, which the
		// library uses.
		String id = prefs().getString(KEY_ACCOUNT, null);
		return id == null ? null : new GoogleSignInAccount(id);
	}

	static Task<GoogleSignInAccount> failed(int statusCode) {
		return Tasks.forException(new ApiException(new Status(statusCode)));
	}

	public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
		String id = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
		if (id == null) return failed(CommonStatusCodes.CANCELED);
		prefs().edit().putString(KEY_ACCOUNT, id).commit();
		return Tasks.forResult(new GoogleSignInAccount(id));
	}

	static void forget() {
		prefs().edit().remove(KEY_ACCOUNT).commit();
	}
}
