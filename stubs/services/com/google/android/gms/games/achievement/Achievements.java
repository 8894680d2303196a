/*
 * Declares fewer calls than the real interface, which also has immediate variants.
 */
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the Play Games achievements API (no registry serves the SDK).
 */
public interface Achievements {

	interface LoadAchievementsResult {

		Status getStatus();

		AchievementBuffer getAchievements();
	}

	void unlock(GoogleApiClient client, String id);

	void reveal(GoogleApiClient client, String id);

	void setSteps(GoogleApiClient client, String id, int numSteps);

	void increment(GoogleApiClient client, String id, int numSteps);

	PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload);

	Intent getAchievementsIntent(GoogleApiClient client);
}
