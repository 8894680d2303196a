/*
 * Wraps one libGDX Preferences store that init opens; init must run before any other method, since
 * every method uses the static preferences field. Setters put and flush at once, so each change is
 * saved on its own. Level statuses and local high scores are keyed by
 * LevelCatalog.getLevelPreferencesKey. The total score is cached under its own key and rebuilt
 * from the per-level high scores the first time it is read.
 */
package com.evdalio.crazymaestro.utils;

import com.evdalio.crazymaestro.CrazyMaestroGame;
import com.evdalio.crazymaestro.levels.Level;
import com.evdalio.crazymaestro.levels.LevelCatalog;
import com.evdalio.crazymaestro.levels.LevelGroup;
import com.evdalio.crazymaestro.levels.LevelStatus;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Locale;

public class PreferencesManager {

	private static final String TAG = "PreferencesManager";
	/**
	 * Null until init runs, so any getter or setter called earlier throws NullPointerException.
	 */
	public static Preferences preferences;
	
	public static boolean getSoundEffects() {
		return preferences.getBoolean("SOUND_EFFECTS", true);
	}
	
	public static void setSoundEffects(boolean soundEffects) {
		preferences.putBoolean("SOUND_EFFECTS", soundEffects);
		preferences.flush();
	}
	
	public static boolean getMusic() {
		return preferences.getBoolean("MUSIC", true);
	}
	
	public static void setMusic(boolean music) {
		preferences.putBoolean("MUSIC", music);
		preferences.flush();
	}
	
	public static int getCurrentLevelGroup() {
		return preferences.getInteger("CURRENT_LEVEL_GROUP", 1);
	}
	
	public static void setCurrentLevelGroup(int currentLevelGroup) {
		preferences.putInteger("CURRENT_LEVEL_GROUP", currentLevelGroup);
		preferences.flush();
	}
	
	/**
	 * Adds score to the stored total when score is not null, saves it, and returns the result. A
	 * stored -1, which is also the default when the key is absent, means there is no total yet, so
	 * it is rebuilt by summing every level's local high score. For example, levels with 100, 0 and
	 * 250 give 350, and a score of 50 then makes it 400.
	 */
	public static int getTotalScore(Integer score) {
		int totalScore = preferences.getInteger("TOTAL_SCORE", -1);
		Gdx.app.debug(TAG, "Current score: " + totalScore);
		
		if (totalScore == -1) {
			// Calculate total from local high scores
			totalScore = 0;
			for (LevelGroup g : LevelCatalog.getInstance().getGroups()) {				
				for (Level l : g.getLevels()) {
					int levelHighScore = PreferencesManager.getLevelLocalHighScore(g.getNumber(), l.getNumber());
					totalScore += levelHighScore;
				}
			}
			preferences.putInteger("TOTAL_SCORE", totalScore);
			preferences.flush();
		}
		
		if (score != null) {
			totalScore += score;
			preferences.putInteger("TOTAL_SCORE", totalScore);
			preferences.flush();
			Gdx.app.debug(TAG, "New score: " + totalScore);			
		}		
		
		return totalScore;
	}
	
	public static int getTotalScore() {		
		return getTotalScore(null);
	}
	
	/**
	 * Works out a default from the locale, then returns the stored choice if there is one. A
	 * country code of br always gets LATIN. Otherwise a language containing "en" gets ENGLISH, a
	 * country in the list below gets GERMAN, and anything else stays LATIN. For example, en_US
	 * gives ENGLISH, pt_BR gives LATIN and de_AT gives GERMAN.
	 */
	public static String getNamingConvetion() {
		Locale loc = CrazyMaestroGame.getLocale();
		String defaultNamingConvetion = KGlobal.PREFERENCES_NOTE_NAMING_LATIN;
		
		if (!loc.getCountry().toLowerCase().equals("br")) {
			// indexOf matches "en" anywhere in the language code, not only an exact "en".
			if (loc.getLanguage().toLowerCase().indexOf("en") != -1) {
				defaultNamingConvetion = KGlobal.PREFERENCES_NOTE_NAMING_ENGLISH;	
			} else {	
				String[] germanCountries = {"de",  "cz", "sk", "pl", "hu", "rs", "dk", "no", "fi", "ee", "at"};
				for (String country : germanCountries) {
					if (loc.getCountry().toLowerCase().equals(country)) {
						defaultNamingConvetion = KGlobal.PREFERENCES_NOTE_NAMING_GERMAN;
						break;
					}
				}
			}			
		}
		return preferences.getString(KGlobal.PREFERENCES_NOTE_NAMING, defaultNamingConvetion);
	}
	
	public static void setNamingConvetion(String namingConvetion) {
		preferences.putString(KGlobal.PREFERENCES_NOTE_NAMING, namingConvetion);
		preferences.flush();
	}
	
	public static void init() {
		Gdx.app.log(TAG, "Initializing global preferences");
		preferences = Gdx.app.getPreferences(KGlobal.PREFERENCES_NAME);
		preferences.flush();
	}
	
	/**
	 * Groups 1 and 2 default to STARS0, so they start playable; every other group defaults to
	 * LOCKED until a status is written. A stored string that names no LevelStatus makes valueOf
	 * throw IllegalArgumentException.
	 */
	public static LevelStatus getLevelStatus(int group, int level) {
		String value;
		if (group == 1 || group == 2) {
			value = preferences.getString(LevelCatalog.getLevelPreferencesKey(group, level), LevelStatus.STARS0.name());
		} else {
			value = preferences.getString(LevelCatalog.getLevelPreferencesKey(group, level), LevelStatus.LOCKED.name());
		}
		return LevelStatus.valueOf(value);
	}
	
	/**
	 * Updates both the in-memory Level and the stored string, but skips the write once the
	 * in-memory level is STARS3, so a three-star result is never lowered.
	 */
	public static synchronized void setLevelStatus(int group, int level, LevelStatus status) {
		Level levelObj = LevelCatalog.getInstance().getLevelGroupByNumber(group).getLevelByNumber(level);
		
		if (!levelObj.getStatus().equals(LevelStatus.STARS3)) {
			levelObj.setStatus(status);
			preferences.putString(LevelCatalog.getLevelPreferencesKey(group, level), status.name());
			preferences.flush();
		}		
	}
	
	public static int getLevelLocalHighScore(int group, int level) {
		return preferences.getInteger(LevelCatalog.getLevelPreferencesKey(group, level) + "_LOCAL_HIGH_SCORE", 0);
	}
	
	/**
	 * Overwrites the stored value without comparing it to the current one, and does not touch the
	 * cached total score.
	 */
	public static void setLevelLocalHighScore(int group, int level, int newScore) {
		preferences.putInteger(LevelCatalog.getLevelPreferencesKey(group, level) + "_LOCAL_HIGH_SCORE", newScore);
		preferences.flush();
	}
}
