/*
 * Holds constants shared across the game: a base screen size, the name of the preferences store,
 * the keys and note naming values stored in it, and a vibration length.
 */
package com.evdalio.crazymaestro.utils;

public class KGlobal {
	
	////////////////////////////////////////////////////////////////
	// Screen dimensions
	////////////////////////////////////////////////////////////////
	public static int BASE_WIDTH = 1280;
	public static int BASE_HEIGHT = 720;
	
	////////////////////////////////////////////////////////////////
	// Android preferences
	////////////////////////////////////////////////////////////////
	public static final String PREFERENCES_NAME = "com.evdalio.crazymaestro.preferences";
	/**
	 * PreferencesManager reads and writes these four settings with its own matching literal
	 * strings rather than these constants, so a rename has to be made in both places.
	 */
	public static final String PREFERENCES_KEY_SOUND_EFFECTS = "SOUND_EFFECTS";
	public static final String PREFERENCES_KEY_MUSIC = "MUSIC";
	public static final String PREFERENCES_KEY_CURRENT_LEVEL_GROUP = "CURRENT_LEVEL_GROUP";
	public static final String PREFERENCES_TOTAL_SCORE = "TOTAL_SCORE";
	public static final String PREFERENCES_NOTE_NAMING = "PREFERENCES_NOTE_NAMING";
	
	/**
	 * Values stored under PREFERENCES_NOTE_NAMING; PreferencesManager.getNamingConvetion picks one
	 * of them from the locale as the default.
	 */
	public static final String PREFERENCES_NOTE_NAMING_LATIN = "LATIN";
	public static final String PREFERENCES_NOTE_NAMING_ENGLISH = "ENGLISH";
	public static final String PREFERENCES_NOTE_NAMING_GERMAN = "GERMAN";
	
	////////////////////////////////////////////////////////////////
	// Vibrate length
	////////////////////////////////////////////////////////////////
	public static final int VIBRATION_SHORT = 100;	
	
	
}
