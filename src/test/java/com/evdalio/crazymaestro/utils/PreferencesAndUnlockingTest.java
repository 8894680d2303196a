/*
 * Checks the rules stored progress rests on, calling PreferencesManager and LevelUnlocker directly
 * without playing. It covers counting a group's stars and the unlock of the next group at 70 %,
 * the total score that is summed from high scores once and then added to, the default naming
 * convention picked from the locale until one is chosen, and three-star levels that are not
 * lowered. Each test writes preferences and reads them back.
 */
package com.evdalio.crazymaestro.utils;

import com.evdalio.crazymaestro.CrazyMaestroGame;
import com.evdalio.crazymaestro.GameHarness;
import com.evdalio.crazymaestro.levels.LevelCatalog;
import com.evdalio.crazymaestro.levels.LevelStatus;

import org.junit.Test;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules that the kept progress rests on: the 70 % unlock, the total score, the default note
 * naming and stars that are never lowered.
 */
public class PreferencesAndUnlockingTest extends GameHarness {

	@Test
	public void nextGroupOpensAtSeventyPercentOfAGroupsStarsOnlyOnce() {
		// Three levels at three stars plus one at one star make 10, and 10 of 15 is under the 10.5
		// that 70 % needs; raising 2.4 to two stars makes 11, which opens group 3.
		for (int level = 1; level <= 3; level++) {
			PreferencesManager.setLevelStatus(2, level, LevelStatus.STARS3);
		}
		PreferencesManager.setLevelStatus(2, 4, LevelStatus.STARS1);
		assertEquals(10, LevelUnlocker.calculateStars(2));
		assertFalse("10 of 15 stars are short of 70 %", LevelUnlocker.unlockAtLevelCleared(2, 4, null));
		assertEquals(LevelStatus.LOCKED, PreferencesManager.getLevelStatus(3, 1));

		PreferencesManager.setLevelStatus(2, 4, LevelStatus.STARS2);
		// The call that unlocks returns true; the next one finds group 3 already open and returns
		// false.
		assertTrue(LevelUnlocker.unlockAtLevelCleared(2, 4, null));
		assertEquals(LevelStatus.STARS0, PreferencesManager.getLevelStatus(3, 5));
		assertFalse("already open", LevelUnlocker.unlockAtLevelCleared(2, 4, null));
	}

	@Test
	public void totalScoreIsRebuiltFromHighScoresOnceThenAddedTo() {
		// With the stored total removed, the first read sums the high scores, 100 + 250 = 350, and
		// keeps it; the later 999 doesn't change it, and getTotalScore(50) adds 50 to make 400,
		// which is then kept.
		PreferencesManager.preferences.remove("TOTAL_SCORE");
		PreferencesManager.setLevelLocalHighScore(1, 1, 100);
		PreferencesManager.setLevelLocalHighScore(2, 3, 250);
		assertEquals(350, PreferencesManager.getTotalScore());
		PreferencesManager.setLevelLocalHighScore(1, 2, 999);
		assertEquals(350, PreferencesManager.getTotalScore());
		assertEquals(400, PreferencesManager.getTotalScore(50));
		assertEquals(400, PreferencesManager.getTotalScore());
	}

	@Test
	public void defaultNoteNamingFollowsTheLocaleUntilOneIsChosen() {
		// Each new CrazyMaestroGame sets the locale the default comes from; the finally block
		// restores the launch locale so later tests see the usual default.
		Locale launched = CrazyMaestroGame.getLocale();
		try {
			// Brazil gives LATIN even in English, the US ENGLISH, German in Austria GERMAN, and
			// France LATIN.
			Object[][] cases = {{new Locale("pt", "BR"), "LATIN"}, {new Locale("en", "BR"), "LATIN"},
					{Locale.US, "ENGLISH"}, {new Locale("de", "AT"), "GERMAN"}, {Locale.FRANCE, "LATIN"}};
			for (Object[] c : cases) {
				new CrazyMaestroGame(null, (Locale) c[0]);
				assertEquals(c[0].toString(), c[1], PreferencesManager.getNamingConvetion());
			}
			// A convention that has been set is returned instead of the locale's default.
			PreferencesManager.setNamingConvetion("GERMAN");
			assertEquals("GERMAN", PreferencesManager.getNamingConvetion());
		} finally {
			new CrazyMaestroGame(null, launched);
		}
	}

	@Test
	public void threeStarsAreNeverLowered() {
		// A level at three stars keeps them when set lower, both in the preferences and in the
		// catalog's Level, while a level at two stars can be lowered to one.
		PreferencesManager.setLevelStatus(1, 1, LevelStatus.STARS3);
		PreferencesManager.setLevelStatus(1, 1, LevelStatus.STARS1);
		assertEquals(LevelStatus.STARS3, PreferencesManager.getLevelStatus(1, 1));
		assertEquals(LevelStatus.STARS3, LevelCatalog.getInstance().getLevelGroupByNumber(1).getLevelByNumber(1).getStatus());
		PreferencesManager.setLevelStatus(1, 2, LevelStatus.STARS2);
		PreferencesManager.setLevelStatus(1, 2, LevelStatus.STARS1);
		assertEquals(LevelStatus.STARS1, PreferencesManager.getLevelStatus(1, 2));
	}
}
