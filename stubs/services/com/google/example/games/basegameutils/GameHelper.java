package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Play Games sign-in helper (no registry serves it, and sign-in services are not
 * rebuilt): a sign-in the player starts succeeds at once, sign-out signs out, and the player's
 * client stays the same across both.
 */
public class GameHelper {

	private static final String TAG = "GameHelper";

	public static final int CLIENT_GAMES = 1;

	public interface GameHelperListener {

		void onSignInFailed();

		void onSignInSucceeded();
	}

	private final GoogleApiClient client = new GoogleApiClient();
	private GameHelperListener listener;
	private boolean debugLog;
	private boolean connectOnStart = true;
	private boolean signedIn = false;

	public GameHelper(Activity activity, int clientsToUse) {
	}

	public void enableDebugLog(boolean enabled) {
		debugLog = enabled;
	}

	public void setConnectOnStart(boolean connectOnStart) {
		this.connectOnStart = connectOnStart;
	}

	public void setup(GameHelperListener listener) {
		this.listener = listener;
	}

	public void onStart(Activity activity) {
		if (connectOnStart && !signedIn) {
			beginUserInitiatedSignIn();
		}
	}

	public void onStop() {
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
	}

	public void beginUserInitiatedSignIn() {
		if (debugLog) Log.d(TAG, "Signing in");
		signedIn = true;
		listener.onSignInSucceeded();
	}

	public void signOut() {
		if (debugLog) Log.d(TAG, "Signing out");
		signedIn = false;
	}

	public boolean isSignedIn() {
		return signedIn;
	}

	public GoogleApiClient getApiClient() {
		return client;
	}
}
