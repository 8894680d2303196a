package com.evdalio.crazymaestro.levels.content;

import com.evdalio.crazymaestro.levels.Difficulty;
import com.evdalio.crazymaestro.levels.Level;
import com.evdalio.crazymaestro.levels.LevelCatalog;
import com.evdalio.crazymaestro.levels.LevelGroup;
import com.evdalio.crazymaestro.levels.LevelStatus;
import com.evdalio.crazymaestro.utils.PreferencesManager;
import com.evdalio.crazymaestro.utils.googleplay.PlayServices;
import com.badlogic.gdx.Gdx;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Counts what the player does toward the achievements and unlocks them through PlayServices once
 * their goal is reached. Nothing is sent before init hands in the services.
 */
public class AchievementsUnlocker {

	private static final String TAG = "AchievementsUnlocker";

	private static final int SLOW_MOTION_GOAL = 10; // fermatas used
	private static final int LIFE_SAVER_GOAL = 20; // right notes in a row
	private static final int THE_PERFECT_STUDENT_GOAL = 3; // help pages read

	private static AchievementsUnlocker instance;

	private PlayServices playServices;

	/**
	 * Achievements already unlocked on the server, so they are not sent again.
	 */
	private Set<Achievements> done = EnumSet.noneOf(Achievements.class);

	private int lifeSaver = 0;

	public static AchievementsUnlocker getInstance() {
		if (instance == null) instance = new AchievementsUnlocker();
		return instance;
	}

	public void init(PlayServices playServices) {
		this.playServices = playServices;
	}

	public void setDone(Achievements achievement) {
		done.add(achievement);
	}

	public void increaseSlowMotion() {
		count(Achievements.SLOW_MOTION, SLOW_MOTION_GOAL);
	}

	public void increaseThePerfectStudent() {
		count(Achievements.THE_PERFECT_STUDENT, THE_PERFECT_STUDENT_GOAL);
	}

	public void increaseLifeSaver() {
		lifeSaver++;
		if (lifeSaver >= LIFE_SAVER_GOAL) {
			unlock(Achievements.LIFE_SAVER);
		}
	}

	public void resetLifeSaver() {
		lifeSaver = 0;
	}

	/**
	 * Unlocks what a finished level earns: three stars, no fermata used, the HARD difficulty and
	 * the last level of the last group.
	 */
	public void finishedLevel(Level level, int stars, int remainingFermatas, int score, int remainingLives,
			Difficulty difficulty) {
		if (stars == LevelStatus.STARS3.getStars()) {
			unlock(Achievements.THREE_STARS);
		}
		if (remainingFermatas == AbstractLevelEngine.FERMATAS) {
			unlock(Achievements.NO_FERMATA);
		}
		if (difficulty.equals(Difficulty.HARD)) {
			unlock(Achievements.ALLEGRO);
		}
		List<LevelGroup> groups = LevelCatalog.getInstance().getGroups();
		LevelGroup lastGroup = groups.get(groups.size() - 1);
		if (level.getGroup().equals(lastGroup) && level.getNumber() == lastGroup.getLevels().size()) {
			unlock(Achievements.GRAND_FINALE);
		}
	}

	/**
	 * Adds one to a count kept in the preferences, so it outlives the run, and unlocks the
	 * achievement at its goal.
	 */
	private void count(Achievements achievement, int goal) {
		String key = "ACHIEVEMENT_" + achievement.name();
		int count = PreferencesManager.preferences.getInteger(key, 0) + 1;
		PreferencesManager.preferences.putInteger(key, count);
		PreferencesManager.preferences.flush();
		if (count >= goal) {
			unlock(achievement);
		}
	}

	private void unlock(Achievements achievement) {
		if (playServices != null && playServices.isSignedIn() && done.add(achievement)) {
			Gdx.app.debug(TAG, "Unlocking " + achievement.name());
			playServices.unlockAchievement(achievement.getId());
		}
	}

}
