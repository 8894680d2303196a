/*
 * Unlike the real service, which keeps progress on its server, this keeps it in memory per client
 * and loses it once the client is collected.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the Play Games service (no registry serves the SDK, and its server can't be had).
 * It keeps each player's achievements and best scores in memory, under the player's client, and
 * loads them back with STATUS_OK. An incremental achievement's total is set on the server, which
 * this stand-in doesn't know, so steps alone never unlock one.
 */
public final class Games {

	public static final Achievements Achievements = new AchievementsStore();
	public static final Leaderboards Leaderboards = new LeaderboardsStore();

	private static final Map<GoogleApiClient, Map<String, PlayerAchievement>> achievements =
			new WeakHashMap<GoogleApiClient, Map<String, PlayerAchievement>>();
	private static final Map<GoogleApiClient, Map<String, Long>> scores = new WeakHashMap<GoogleApiClient, Map<String, Long>>();

	private Games() {
	}

	private static synchronized PlayerAchievement achievement(GoogleApiClient client, String id) {
		Map<String, PlayerAchievement> player = achievements.get(client);
		if (player == null) {
			player = new HashMap<String, PlayerAchievement>();
			achievements.put(client, player);
		}
		PlayerAchievement achievement = player.get(id);
		if (achievement == null) {
			achievement = new PlayerAchievement(id);
			player.put(id, achievement);
		}
		return achievement;
	}

	private static final class PlayerAchievement implements Achievement {

		private final String id;
		/**
		 * Starts at -1, which is no achievement state, whereas the real service always reports
		 * one, such as hidden.
		 */
		private int state = -1;
		private int steps = 0;

		PlayerAchievement(String id) {
			this.id = id;
		}

		@Override
		public String getAchievementId() {
			return id;
		}

		@Override
		public int getState() {
			return state;
		}
	}

	private static final class AchievementsStore implements Achievements {

		@Override
		public void unlock(GoogleApiClient client, String id) {
			achievement(client, id).state = Achievement.STATE_UNLOCKED;
		}

		@Override
		public void reveal(GoogleApiClient client, String id) {
			PlayerAchievement achievement = achievement(client, id);
			if (achievement.state != Achievement.STATE_UNLOCKED) achievement.state = Achievement.STATE_REVEALED;
		}

		@Override
		public void setSteps(GoogleApiClient client, String id, int numSteps) {
			PlayerAchievement achievement = achievement(client, id);
			achievement.steps = Math.max(achievement.steps, numSteps);
		}

		@Override
		public void increment(GoogleApiClient client, String id, int numSteps) {
			// Steps grow without limit here; the real service stops at the total and unlocks.
			achievement(client, id).steps += numSteps;
		}

		@Override
		public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
			final List<Achievement> loaded;
			synchronized (Games.class) {
				Map<String, PlayerAchievement> player = achievements.get(client);
				loaded = player == null ? new ArrayList<Achievement>() : new ArrayList<Achievement>(player.values());
			}
			return new PendingResult<LoadAchievementsResult>(new LoadAchievementsResult() {
				@Override
				public Status getStatus() {
					return new Status(GamesStatusCodes.STATUS_OK);
				}

				@Override
				public AchievementBuffer getAchievements() {
					return new AchievementBuffer(loaded);
				}
			});
		}

		@Override
		public Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}
	}

	private static final class LeaderboardsStore implements Leaderboards {

		@Override
		public synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			Map<String, Long> player = scores.get(client);
			if (player == null) {
				player = new HashMap<String, Long>();
				scores.put(client, player);
			}
			Long best = player.get(leaderboardId);
			// Higher always wins here, though a real leaderboard can rank lower scores first.
			if (best == null || score > best) player.put(leaderboardId, score);
		}

		/**
		 * The leaderboard screen, with the player's best score on it.
		 */
		@Override
		public synchronized Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			Intent intent = new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
			Map<String, Long> player = scores.get(client);
			if (player != null && player.containsKey(leaderboardId)) intent.putExtra("score", player.get(leaderboardId));
			return intent;
		}
	}
}
