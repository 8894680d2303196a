/*
 * Checks note naming and the counted achievements through the shared GameHarness. The first test
 * switches the stored naming convention and reads note names and button order back. The others
 * drive the AchievementsUnlocker singleton and read what was reported for each achievement through
 * the inherited achievement lookup. Their expectations rest on the unlocker keeping its counts
 * between calls, and one test replaces the singleton to start from an instance that has not been
 * given the activity.
 */
package com.evdalio.crazymaestro.levels.content;

import com.evdalio.crazymaestro.GameHarness;
import com.evdalio.crazymaestro.levels.Difficulty;
import com.evdalio.crazymaestro.levels.LevelCatalog;
import com.evdalio.crazymaestro.utils.PreferencesManager;
import com.google.android.gms.games.achievement.Achievement;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Note names and button order per naming convention, and the goals AchievementsUnlocker counts to.
 */
public class NotesAndAchievementsTest extends GameHarness {

	@Test
	public void noteNamesAndButtonOrderFollowTheConvention() {
		// Each row holds a convention, then the expected name of DO, then of SI; GERMAN differs
		// from ENGLISH only in SI.
		String[][] names = {{"LATIN", "Do", "Si"}, {"ENGLISH", "C", "B"}, {"GERMAN", "C", "H"}};
		for (String[] convention : names) {
			// The assertions expect getNoteName to follow the convention set just before, so each
			// row's checks must come after its own set call.
			PreferencesManager.setNamingConvetion(convention[0]);
			assertEquals(convention[1], Note.DO.getNoteName());
			assertEquals(convention[2], Note.SI.getNoteName());
		}
		// getOrder takes the convention as an argument and gives the button index: LATIN counts
		// from DO (0) to SI (6), while ENGLISH and GERMAN count from LA, so LA=0, SI=1, DO=2 and
		// SOL=6.
		assertEquals(0, Note.DO.getOrder("LATIN"));
		assertEquals(6, Note.SI.getOrder("LATIN"));
		assertEquals("other conventions start from A", 0, Note.LA.getOrder("ENGLISH"));
		assertEquals(2, Note.DO.getOrder("GERMAN"));
		assertEquals(6, Note.SOL.getOrder("ENGLISH"));
	}

	/**
	 * Null when nothing was reported for that achievement, otherwise its reported state, so
	 * assertNull means no unlock was sent.
	 */
	private Integer state(Achievements achievement) throws Exception {
		Achievement reported = achievement(achievement);
		return reported == null ? null : reported.getState();
	}

	@Test
	public void countedAchievementsUnlockAtTheirGoal() throws Exception {
		AchievementsUnlocker unlocker = AchievementsUnlocker.getInstance();
		// Nineteen increments, a reset, then nineteen more: without the reset zeroing the run, 38
		// would already pass the goal and the assertNull below would fail; the twentieth increment
		// after the reset is the one that unlocks.
		for (int i = 0; i < 19; i++) unlocker.increaseLifeSaver();
		unlocker.resetLifeSaver();
		for (int i = 0; i < 19; i++) unlocker.increaseLifeSaver();
		assertNull("a wrong note starts the run again", state(Achievements.LIFE_SAVER));
		unlocker.increaseLifeSaver();
		assertEquals(Integer.valueOf(Achievement.STATE_UNLOCKED), state(Achievements.LIFE_SAVER));

		// SLOW_MOTION unlocks on the tenth increment: nine leave it unreported.
		for (int i = 0; i < 9; i++) unlocker.increaseSlowMotion();
		assertNull(state(Achievements.SLOW_MOTION));
		unlocker.increaseSlowMotion();
		assertEquals(Integer.valueOf(Achievement.STATE_UNLOCKED), state(Achievements.SLOW_MOTION));
	}

	@Test
	public void nothingIsSentBeforeThePlayServicesAreHandedIn() throws Exception {
		// Clearing the singleton field makes getInstance build a fresh unlocker that has not been
		// given the activity.
		setStatic(AchievementsUnlocker.class, "instance", null);
		AchievementsUnlocker unlocker = AchievementsUnlocker.getInstance();
		// Three increments before init are counted but nothing is reported; after init the fourth
		// reaches the goal and is reported, so the earlier count survived.
		for (int i = 0; i < 3; i++) unlocker.increaseThePerfectStudent();
		assertNull(state(Achievements.THE_PERFECT_STUDENT));
		unlocker.init(activity);
		unlocker.increaseThePerfectStudent();
		assertEquals("the count was kept", Integer.valueOf(Achievement.STATE_UNLOCKED), state(Achievements.THE_PERFECT_STUDENT));
	}

	@Test
	public void aFinishedLevelUnlocksWhatItEarnsButNotWhatIsDone() throws Exception {
		AchievementsUnlocker unlocker = AchievementsUnlocker.getInstance();
		// Level 1.1 on EASY with these values earns nothing, so every achievement is expected to
		// stay unreported.
		unlocker.finishedLevel(LevelCatalog.getInstance().getLevelGroupByNumber(1).getLevelByNumber(1), 2, 1, 100, 2,
				Difficulty.EASY);
		for (Achievements achievement : Achievements.values()) {
			assertNull(achievement.name(), state(achievement));
		}

		// THREE_STARS is marked done first, so level 3.5 on HARD does not report it, while the
		// three other achievements it earns are still reported.
		unlocker.setDone(Achievements.THREE_STARS);
		unlocker.finishedLevel(LevelCatalog.getInstance().getLevelGroupByNumber(3).getLevelByNumber(5), 3, 3, 900, 3,
				Difficulty.HARD);
		assertNull("already unlocked on the server", state(Achievements.THREE_STARS));
		assertEquals(Integer.valueOf(Achievement.STATE_UNLOCKED), state(Achievements.NO_FERMATA));
		assertEquals(Integer.valueOf(Achievement.STATE_UNLOCKED), state(Achievements.ALLEGRO));
		assertEquals(Integer.valueOf(Achievement.STATE_UNLOCKED), state(Achievements.GRAND_FINALE));
	}
}
