/* Stand-in for Google sign-in (the real client needs the Google Play services app): see GoogleSignIn. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
	public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

	GoogleSignInClient() {}

	/**
	 * An implicit action Intent, where the library's targets its own sign-in activity.
	 */
	public Intent getSignInIntent() { return new Intent(ACTION_SIGN_IN); }

	public Task<GoogleSignInAccount> silentSignIn() {
		GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(null);
		return account != null ? Tasks.forResult(account) : GoogleSignIn.failed(CommonStatusCodes.SIGN_IN_REQUIRED);
	}

	public Task<Void> signOut() {
		GoogleSignIn.forget();
		return Tasks.forResult(null);
	}
}
