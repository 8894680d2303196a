/*
 * Tests Play Games achievements and screens, the banner and interstitial ads, analytics dry run,
 * and the calls that open other apps, from the main menu the harness reaches before each test.
 */
package com.evdalio.crazymaestro;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.evdalio.crazymaestro.levels.LevelStatus;
import com.evdalio.crazymaestro.levels.content.Achievements;
import com.evdalio.crazymaestro.screens.dialogs.HelpDialog;
import com.evdalio.crazymaestro.utils.MySkin;
import com.evdalio.crazymaestro.utils.PreferencesManager;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Achievements, Play Games, ads, and the calls that open other apps.
 */
public class PlayServicesTest extends GameHarness {

	private Intent started() {
		// Robolectric's next started intent, or null; each call takes it off the queue.
		return shadowOf(activity).getNextStartedActivity();
	}

	private void readHelp() {
		// Opening help counts one page read; the dialog's text button closes it.
		tap(button("Help"));
		tap(find(TextButton.class, b -> b.isDescendantOf(find(HelpDialog.class))));
	}

	@Test
	public void achievementsCountedInTheGameReachPlayGames() throws Exception {
		assertTrue(activity.isSignedIn());
		readHelp();
		readHelp();
		// Two reads are below the goal of 3, so nothing reached Play Games yet; the third unlocks
		// it.
		assertNull(achievement(Achievements.THE_PERFECT_STUDENT));
		readHelp();
		assertEquals(Achievement.STATE_UNLOCKED, achievement(Achievements.THE_PERFECT_STUDENT).getState());
	}

	@Test
	public void playGamesScreensSignInAndSyncOfGroupsUnlockedElsewhere() throws Exception {
		assertTrue("the main menu signed the player in", activity.isSignedIn());
		tap(icon("icon_achievements"));
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", started().getAction());
		tap(icon("icon_leaderboard"));
		Intent leaderboard = started();
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD", leaderboard.getAction());
		// The leaderboard screen opens on the id from the app's resources.
		assertEquals(activity.getString(R.string.leaderboard_top_ranking), leaderboard.getStringExtra("leaderboardId"));

		activity.signOut();
		// Sign-out finishes on the main looper, so it is run before checking.
		ShadowLooper.idleMainLooper();
		assertFalse(activity.isSignedIn());
		// The player earned group 2's achievement on another device.
		Games.Achievements.unlock(player(), Achievements.LEVEL2.getId());
		// Group 3 stays locked until a sync sees the group 2 achievement.
		assertEquals(LevelStatus.LOCKED, PreferencesManager.getLevelStatus(3, 1));

		tap(icon("icon_achievements"));
		// Signed out, the tap signs in and starts no screen.
		assertTrue("signed out, the button signs in instead", activity.isSignedIn());
		assertNull(started());
		// The sync runs in the background, level after level.
		for (int i = 0; i < 100 && PreferencesManager.getLevelStatus(3, 5) == LevelStatus.LOCKED; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		for (int level = 1; level <= 5; level++) {
			// Each level of group 3 is open with no stars.
			assertEquals(LevelStatus.STARS0, PreferencesManager.getLevelStatus(3, level));
		}
	}

	@Test
	public void bannerFollowsDialogsAndOneInterstitialShowsAfterThreeMinutes() throws Exception {
		assertEquals(View.INVISIBLE, banner().getVisibility());
		tap(button("Play"));
		// The banner shows while the level select dialog is open.
		assertEquals(View.VISIBLE, banner().getVisibility());
		tap(icon("icon_menu"));
		assertEquals(View.INVISIBLE, banner().getVisibility());
		assertNull("no interstitial in the first three minutes", started());

		java.lang.reflect.Field next = AndroidLauncher.class.getDeclaredField("nextInterstitial");
		next.setAccessible(true);
		// Moves the private next-interstitial time just into the past, so the next menu return
		// shows one.
		next.setLong(activity, new Date().getTime() - 1);
		tap(button("Play"));
		tap(icon("icon_menu"));
		// The interstitial appears as a started ad activity.
		assertEquals("com.google.android.gms.ads.AdActivity", started().getComponent().getClassName());
		tap(button("Play"));
		tap(icon("icon_menu"));
		assertNull("at most one interstitial", started());
	}

	@Test
	public void analyticsRunsDryOnTheTestDevice() throws Exception {
		setStatic(AnalyticsTrackers.class, "sInstance", null);
		// Giving the device the test id before a fresh initialize makes analytics run dry.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, AndroidLauncher.TEST_DEVICE_ID);
		AnalyticsTrackers.initialize(activity);
		assertTrue(GoogleAnalytics.getInstance(activity).isDryRunEnabled());
	}

	@Test
	public void rateGameAndFacebookPageOpenAViewAndSignOutSignsOut() {
		activity.rateGame();
		Intent rate = started();
		// Rating opens a view of the game's store page.
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.evdalio.crazymaestro", rate.getDataString());

		tap(find(ImageButton.class, b -> b.getStyle() == MySkin.getInstance().getSkin().get("BUTTON_FACEBOOK",
				ImageButton.ImageButtonStyle.class)));
		Intent page = started();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("https://social.example/game-page/", page.getDataString());

		activity.signOut();
		ShadowLooper.idleMainLooper();
		assertFalse(activity.isSignedIn());
	}
}
