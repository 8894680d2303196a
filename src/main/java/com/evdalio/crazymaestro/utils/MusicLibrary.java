/*
 * Plays one looping background track at a time through libGDX, keeping the loaded Music and its
 * file name in static fields so that later calls can resume, restart, pause or stop it. Every play
 * path first checks the music preference in PreferencesManager and does nothing if it is off.
 * stopBackgroundMusic disposes the track and clears both fields.
 */
package com.evdalio.crazymaestro.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

/**
 * Plays the background music
 */
public class MusicLibrary {

	private static final String DIR = "music/";
	private static final String TAG = "MusicLibrary";

	public static final String BG_MUSIC_BAROQUE_ALLEGRO = "music_baroque_allegro.mp3";
	public static final String BG_MUSIC_BAROQUE_LARGO = "music_baroque_largo.mp3";
	public static final String BG_MUSIC_BAROQUE = "music_baroque.mp3";
	 
	private static Music backgroundMusic;
	private static String backgroundMusicFile;
	
	/**
	 * Only resumes a track that is already loaded; with nothing loaded it just logs, so an
	 * overload taking a file name has to run first.
	 */
	public static void playBackgroundMusic() {
		if (!PreferencesManager.getMusic()) {
			Gdx.app.debug(TAG, "Background music is disabled");
			return;
		}
		Gdx.app.debug(TAG, "Playing background music: " + backgroundMusicFile);
		if (backgroundMusic != null && !backgroundMusic.isPlaying()) {
			backgroundMusic.play();
		}
	}
	 
	public static void playBackgroundMusic(String music, boolean insideLevel) {
		// Any exception, such as a missing file or preferences not yet initialized, is swallowed,
		// leaving no music and no log entry.
		try {
			if (!PreferencesManager.getMusic()) {
				Gdx.app.debug(TAG, "Background music is disabled");
				return;
			}
			Gdx.app.debug(TAG, "Playing background music: " + music);
	
			// Asking for the same file again stops it and plays it from the start instead of
			// reloading it, and its volume stays what it was set to when it was loaded.
			if (backgroundMusic != null && backgroundMusicFile != null && backgroundMusicFile.equals(music)) {
				// Restart current music
				if (backgroundMusic.isPlaying()) {
					backgroundMusic.stop();	
				}
				backgroundMusic.play();
			} else {
				// The old track is disposed before the new one loads from the internal music/
				// folder, so only one Music is alive at a time.
				stopBackgroundMusic();
				backgroundMusicFile = music;
				backgroundMusic = Gdx.audio.newMusic(Gdx.files.internal(DIR + backgroundMusicFile));
				// Inside a level the track plays quieter, at 0.03 against 0.1 elsewhere.
				if (!insideLevel) {
					backgroundMusic.setVolume(0.1f);
				} else {
					backgroundMusic.setVolume(0.03f);
				}
				
				backgroundMusic.setLooping(true);
				backgroundMusic.play();	
			}
		} catch (Exception ex) {}		
	}
	
	public static void playBackgroundMusic(String music) {
		playBackgroundMusic(music, false);
	}
	 
	public static void pauseBackgroundMusic() {
		Gdx.app.debug(TAG, "Pausing background music");
		if (backgroundMusic != null && backgroundMusic.isPlaying()) {
			backgroundMusic.pause();
		}
	}

	public static void stopBackgroundMusic() {
		Gdx.app.debug(TAG, "Stoping background music");
		if (backgroundMusic != null) {
			backgroundMusic.stop();
			backgroundMusic.dispose();
			backgroundMusic = null;
			backgroundMusicFile = null;
		}
	}
}
