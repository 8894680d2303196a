/*
 * Builds note-naming level engines from JSON, from every level of the catalog or from a small
 * level written inline, and checks what the loader produces: each object's x and y, stem
 * direction, score per note, the clef in force, ledger lines, engine speed and the sound each note
 * plays. load and note assemble the inline JSON so a test only lists its objects. The engine's
 * notationObjects list is read in the order the objects were written.
 */
package com.evdalio.crazymaestro.levels.content.notenaming;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.evdalio.crazymaestro.GameHarness;
import com.evdalio.crazymaestro.levels.Difficulty;
import com.evdalio.crazymaestro.levels.Level;
import com.evdalio.crazymaestro.levels.LevelCatalog;
import com.evdalio.crazymaestro.levels.LevelGroup;
import com.evdalio.crazymaestro.levels.content.Clef;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * LevelLoader's rules: where each object goes, which way stems point, what a note scores and
 * which sound it plays.
 */
public class LevelLoaderTest extends GameHarness {

	/**
	 * Wraps the objects in a full level description: level 9 of group 1, treble clef, 4/4, speed
	 * 80 and all seven buttons; keySignature is pasted in raw, so it must be empty or end in a
	 * comma and a space, like the sharps entry in the sounds test.
	 */
	private LevelEngineNoteNaming load(String objects, String keySignature, Difficulty difficulty) {
		String json = "{number: 9, group: 1, klass: LevelEngineNoteNaming, key: test, speed: 80, initialClef: TREBLE, "
				+ keySignature + "initialTimeSignatureSuperior: 4, initialTimeSignatureInferior: 4, "
				+ "availableButtons: {DO: true, RE: true, MI: true, FA: true, SOL: true, LA: true, SI: true}, objects: ["
				+ objects + "]}";
		LevelGroup group = LevelCatalog.getInstance().getLevelGroupByNumber(1);
		// libGDX's JsonReader accepts the unquoted keys and values used in this text; the engine
		// is built for the difficulty given.
		Level level = new Level(9, group, LevelEngineNoteNaming.class, new JsonReader().parse(json));
		return (LevelEngineNoteNaming) level.getNewLevelEngineInstance(game, difficulty);
	}

	/**
	 * Every entry ends in a comma, so the caller must close the list with one more object; an
	 * accidental, when given, becomes a key such as sharp: true.
	 */
	private static String note(String name, int octave, String value, String accidental) {
		return "{type: NOTE, value: \"" + value + "\", position: " + octave + ", name: " + name + ", showAnswer: false"
				+ (accidental == null ? "" : ", " + accidental + ": true") + "},";
	}

	@Test
	public void everyLevelOfTheGameLoads() {
		for (LevelGroup group : LevelCatalog.getInstance().getGroups()) {
			for (Level level : group.getLevels()) {
				LevelEngineNoteNaming engine = (LevelEngineNoteNaming) level.getNewLevelEngineInstance(game, Difficulty.EASY);
				assertNotNull("level " + group.getNumber() + "." + level.getNumber(), engine);
				// One engine object per JSON object, and the last must be the final bar.
				assertEquals(level.getJson().get("objects").size, engine.notationObjects.size());
				List<NotationObject> objects = engine.notationObjects;
				assertEquals(NotationObjectType.FINAL_BAR, objects.get(objects.size() - 1).type);
				for (NotationObject object : objects) {
					if (object.type != NotationObjectType.NOTE) continue;
					// A y above 0 shows the note's position was found in the staff's table; each
					// scoreSound must name an mp3 that exists under sounds/score.
					assertTrue("inside the staff's table", object.image.getY() > 0);
					assertTrue(object.scoreSound, Gdx.files.internal("sounds/score/" + object.scoreSound + ".mp3").exists());
				}
				// Each engine is disposed before the next level is built.
				engine.dispose();
			}
		}
	}

	@Test
	public void positionsStemsAndScoresFollowValueClefAndDifficulty() {
		LevelEngineNoteNaming engine = load(note("SI", 4, "4", null) + note("LA", 4, "8", null) + note("FA", 6, "16", null)
				+ "{type: SINGLE_BAR}, {type: PAUSE, value: \"4\"}, {type: CLEF, value: BASS}," + note("DO", 3, "4.", null)
				+ note("RE", 3, "2", null) + note("SI", 1, "1", null) + "{type: PAUSE, value: \"16.\"}, {type: FINAL_BAR}", "", Difficulty.HARD);
		List<NotationObject> o = engine.notationObjects;
		// The first object sits at 1280 and each later x adds the gap left by the object before
		// it: 120 after the SI quarter, 90 after the eighth, 60 after the sixteenth, 30 after the
		// bar, 90 after the rest, 75 after the clef, 120 after the dotted quarter, 160 after the
		// half; changing one gap shifts every later x.
		float[] x = {1280, 1400, 1490, 1550, 1580, 1670, 1745, 1865, 2025, 2225};
		int[] y = {410, 396, 551, 435, 451, 405, 396, 410, 292, 433};
		for (int i = 0; i < x.length; i++) {
			assertEquals("x of object " + i, x[i], o.get(i).image.getX(), 0);
			assertEquals("y of object " + i, y[i], o.get(i).image.getY(), 0);
		}
		boolean[] stemDown = {true, false, true, false, false, false, false, true, false, false};
		// Expected scores on HARD: 120 for the quarter, 240 for the eighth, 300 for the sixteenth,
		// then 90, 60 and 30 for the dotted quarter, half and whole notes; bars, the rest and the
		// clef score 0.
		int[] score = {120, 240, 300, 0, 0, 0, 90, 60, 30, 0};
		for (int i = 0; i < x.length; i++) {
			assertEquals("stem of object " + i, stemDown[i], o.get(i).stemDown);
			assertEquals("score of object " + i, score[i], o.get(i).score);
		}
		// The clef object carries BASS into the notes that follow, so the dotted quarter at index
		// 6 is read in bass.
		assertEquals(Clef.BASS, o.get(6).clef);
		// Bass SI1 lies below the staff, so the loader gives it a background image for its ledger
		// line.
		assertNotNull("a ledger line under bass SI1", o.get(8).imageBg);
		// Speed 80 from the JSON, divided by 40 and scaled by the 1.3 expected on HARD: 80 / 40 ×
		// 1.3 = 2.6.
		assertEquals(80 / 40f * 1.3f, engine.speed, 0.0001f);
	}

	@Test
	public void soundsFollowSharpsFlatsKeySignatureAndNaturals() {
		// All quarter notes in treble, with SOL sharpened by the key signature.
		LevelEngineNoteNaming engine = load(note("MI", 5, "4", "sharp") + note("SI", 4, "4", "sharp") + note("RE", 4, "4", "sharp")
				+ note("FA", 4, "4", "flat") + note("DO", 5, "4", "flat") + note("RE", 5, "4", "flat") + note("SOL", 4, "4", null)
				+ note("SOL", 4, "4", "natural") + note("LA", 4, "4", null) + "{type: FINAL_BAR}", "sharps: \"SOL\", ",
				Difficulty.EASY);
		// MI5 sharp plays fa5 and SI4 sharp plays do5, while RE4 sharp keeps its name with an s;
		// FA4 flat plays mi4, DO5 flat drops to si4 and RE5 flat plays do5s; a plain SOL4 takes
		// the key signature's sharp, a natural cancels it, and LA4 is left as written.
		String[] sounds = {"fa5", "do5", "re4s", "mi4", "si4", "do5s", "sol4s", "sol4", "la4"};
		for (int i = 0; i < sounds.length; i++) {
			assertEquals("sound of note " + i, sounds[i], engine.notationObjects.get(i).getScoreSound());
		}
	}
}
