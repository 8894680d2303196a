/*
 * Loads sounds with libGDX into a static map keyed by name, and plays them by name while the sound
 * effects preference is on. init fills the map: the four effect files on the calling thread and
 * the note samples on a background thread, which is why the map is a ConcurrentHashMap. reset
 * disposes every loaded Sound and drops the map so that init loads again. Note keys are the
 * lower-cased enum name followed by the octave, so a constant named MI with octave 4 would look up
 * "mi4".
 */
package com.evdalio.crazymaestro.utils;

import com.evdalio.crazymaestro.levels.content.Note;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cache a map of sounds so they can be quickly accessed 
 */
public class SoundEffectsLibrary {

	private static final String TAG = "SoundEffectsLibrary";
	private static Map<String, Sound> sounds;
	private static final String DIR = "sounds/";
	
	public static final String SCORE = "score.mp3";
	public static final String SPLAT = "splat.mp3";
	public static final String CLICK = "click.mp3";
	public static final String FERMATA = "fermata.mp3";	
	
	public static void init() {
		Gdx.app.debug(TAG, "Initializing");
		// Loads only when there is no map or it holds nothing, so calling init again after loading
		// does nothing.
		if (sounds == null || sounds.isEmpty()) {
			sounds = new ConcurrentHashMap<String, Sound>();
			
			// Load note sounds in a separate thread
			new Thread(new Runnable() {				
				@Override
				public void run() {					
					// Notes are put one by one from the lowest key upward. play finds a note only
					// after its put has run, so a note requested before then plays nothing.
					sounds.put("si1", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/si1.mp3")));
					sounds.put("do2", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/do2.mp3")));
					sounds.put("do2s", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/do2s.mp3")));
					sounds.put("re2", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/re2.mp3")));
					sounds.put("re2s", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/re2s.mp3")));
					sounds.put("mi2", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/mi2.mp3")));
					sounds.put("fa2", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/fa2.mp3")));
					sounds.put("fa2s", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/fa2s.mp3")));
					sounds.put("sol2", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/sol2.mp3")));
					sounds.put("sol2s", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/sol2s.mp3")));
					sounds.put("la2", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/la2.mp3")));
					sounds.put("la2s", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/la2s.mp3")));
					sounds.put("si2", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/si2.mp3")));
					
					// Each block maps a key to score/<key>.mp3, and that key must equal what
					// play(Note, int) builds for the note, or the note stays silent.
					sounds.put("do3", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/do3.mp3")));
					sounds.put("do3s", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/do3s.mp3")));
					sounds.put("re3", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/re3.mp3")));
					sounds.put("re3s", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/re3s.mp3")));
					sounds.put("mi3", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/mi3.mp3")));
					sounds.put("fa3", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/fa3.mp3")));
					sounds.put("fa3s", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/fa3s.mp3")));
					sounds.put("sol3", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/sol3.mp3")));
					sounds.put("sol3s", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/sol3s.mp3")));
					sounds.put("la3", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/la3.mp3")));
					sounds.put("la3s", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/la3s.mp3")));
					sounds.put("si3", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/si3.mp3")));					
					
					sounds.put("do4", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/do4.mp3")));
					sounds.put("do4s", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/do4s.mp3")));
					sounds.put("re4", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/re4.mp3")));
					sounds.put("re4s", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/re4s.mp3")));
					sounds.put("mi4", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/mi4.mp3")));
					sounds.put("fa4", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/fa4.mp3")));
					sounds.put("fa4s", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/fa4s.mp3")));
					sounds.put("sol4", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/sol4.mp3")));
					sounds.put("sol4s", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/sol4s.mp3")));
					sounds.put("la4", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/la4.mp3")));
					sounds.put("la4s", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/la4s.mp3")));
					sounds.put("si4", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/si4.mp3")));
					
					sounds.put("do5", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/do5.mp3")));
					sounds.put("do5s", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/do5s.mp3")));
					sounds.put("re5", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/re5.mp3")));
					sounds.put("re5s", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/re5s.mp3")));
					sounds.put("mi5", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/mi5.mp3")));
					sounds.put("fa5", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/fa5.mp3")));
					sounds.put("fa5s", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/fa5s.mp3")));
					sounds.put("sol5", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/sol5.mp3")));
					sounds.put("sol5s", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/sol5s.mp3")));
					sounds.put("la5", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/la5.mp3")));
					sounds.put("la5s", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/la5s.mp3")));
					sounds.put("si5", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/si5.mp3")));
					
					sounds.put("do6", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/do6.mp3")));
					sounds.put("do6s", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/do6s.mp3")));
					sounds.put("re6", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/re6.mp3")));
					sounds.put("re6s", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/re6s.mp3")));
					sounds.put("mi6", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/mi6.mp3")));
					// The samples end at fa6; a higher key finds nothing in the map and plays
					// nothing.
					sounds.put("fa6", Gdx.audio.newSound(Gdx.files.internal(DIR + "score/fa6.mp3")));
				}
			}).start();
			
						
			
			// Sound effects in main thread
			sounds.put(SCORE, Gdx.audio.newSound(Gdx.files.internal(DIR + SCORE)));
			// Effects are keyed by their own file name constants, so callers pass SCORE, SPLAT,
			// CLICK or FERMATA to play.
			sounds.put(SPLAT, Gdx.audio.newSound(Gdx.files.internal(DIR + SPLAT)));
			sounds.put(CLICK, Gdx.audio.newSound(Gdx.files.internal(DIR + CLICK)));
			sounds.put(FERMATA, Gdx.audio.newSound(Gdx.files.internal(DIR + FERMATA)));
			
			// The count counts only the notes the background thread has put so far, so it can
			// differ between runs.
			Gdx.app.debug(TAG, sounds.size() + " sound effects loaded");
		}
	}
	
	/**
	 * After this the map is null and play reads it without a null check, so init has to run again
	 * before any further play.
	 */
	public static void reset() {
		if (sounds != null) {
			for (Sound s : sounds.values()) {
				s.dispose();
			}
			sounds = null;
		}
	}
	
	/**
	 * The preference is checked on the caller's thread, while the lookup and playback run on the
	 * new thread. Nothing is returned, so callers can't tell whether a sound played.
	 */
	public static void play(final String soundName) {
		if (PreferencesManager.getSoundEffects()) {
			Gdx.app.debug(TAG, "Playing sound " + soundName);
			
			try {
				// Each call plays on a new thread. The try only covers starting that thread; a
				// name missing from the map, or not loaded yet, plays nothing.
				new Thread(new Runnable() {			
					@Override
					public void run() {
						Sound soundResource = sounds.get(soundName);
						if (soundResource != null) {
							soundResource.play();
						}					
					}
				}).start();
			} catch (Exception e) {
				Gdx.app.error(TAG, "Error playing sound " + soundName);	
			}			
		}
	}
	
	/**
	 * Builds the key from the lower-cased enum name plus the octave, then hands it to
	 * play(String), which does the preference check and the lookup.
	 */
	public static void play(Note key, int octave) {
		String soundKey = key.name().toLowerCase() + octave;
		play(soundKey);
	}
}
