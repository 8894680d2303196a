/*
 * Plays catalog levels frame by frame through GameHarness, answering notes by tapping the button
 * named after them once each note has scrolled to x 1280. It checks hearts, scores, tomatoes, the
 * fermata, pausing, reloading, the cleared and failed dialogs, stored stars and scores, the
 * leaderboard and analytics. play starts a level and waits out the get-ready phase; the other
 * helpers list the notes, press right or wrong buttons and search the stage for images by picture
 * and x. Frames advance only when a test asks, so each wait is a bounded framesUntil whose result
 * is asserted.
 */
package com.evdalio.crazymaestro.levels.content.notenaming;

import android.app.backup.BackupManager;
import android.view.View;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdalio.crazymaestro.AnalyticsTrackers;
import com.evdalio.crazymaestro.GameHarness;
import com.evdalio.crazymaestro.levels.Difficulty;
import com.evdalio.crazymaestro.levels.LevelStatus;
import com.evdalio.crazymaestro.levels.content.Note;
import com.evdalio.crazymaestro.screens.MainMenu;
import com.evdalio.crazymaestro.screens.dialogs.HelpDialog;
import com.evdalio.crazymaestro.screens.dialogs.LevelClearedDialog;
import com.evdalio.crazymaestro.screens.dialogs.LevelFailedDialog;
import com.evdalio.crazymaestro.screens.dialogs.LevelSelectDialog;
import com.evdalio.crazymaestro.screens.dialogs.PauseDialog;
import com.evdalio.crazymaestro.utils.PreferencesManager;
import com.google.android.gms.games.Games;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Playing a level, pausing it, clearing it and failing it.
 */
public class PlayLevelTest extends GameHarness {

	/**
	 * Difficulty is given as its menu name; Largo starts EASY, as the reload and failure tests
	 * check, and the level must leave get-ready within 200 frames.
	 */
	private LevelEngineNoteNaming play(int group, int level, String difficulty) {
		LevelEngineNoteNaming engine = (LevelEngineNoteNaming) startLevel(group, level, difficulty);
		assertTrue("get ready ends", device.framesUntil(engine::isStarted, 200));
		return engine;
	}

	/**
	 * Keeps only notes, in play order, so index i is the i-th note to answer; bars, clefs and
	 * rests are skipped.
	 */
	private static List<NotationObject> notes(LevelEngineNoteNaming engine) {
		List<NotationObject> notes = new ArrayList<>();
		for (NotationObject object : engine.notationObjects) {
			if (object.type == NotationObjectType.NOTE) notes.add(object);
		}
		return notes;
	}

	/**
	 * Presses the button of that note once the object has scrolled onto the screen.
	 */
	private void answer(NotationObject object, Note pressed) {
		// Waits up to 5000 frames for the note to reach the right edge of the 1280-wide screen
		// before tapping, so the answer is not given to a note still off screen.
		assertTrue(device.framesUntil(() -> object.image.getX() <= 1280, 5000));
		tap(button(pressed.getNoteName()));
	}

	/**
	 * DO is answered with RE and every other note with DO, so the result differs from the note for
	 * all seven.
	 */
	private static Note wrong(Note note) {
		return note == Note.DO ? Note.RE : Note.DO;
	}

	private void answerRight(List<NotationObject> notes) {
		for (NotationObject object : notes) answer(object, object.note);
	}

	/**
	 * Tests take the size of this list before an action and read the entry at that index
	 * afterwards, which is the hit the action added.
	 */
	private List<Map<String, String>> hits() {
		return AnalyticsTrackers.getInstance(activity).get(AnalyticsTrackers.Target.APP).hits;
	}

	/**
	 * Matches the exact x, so callers must pass the x the image is placed at, such as 215 for the
	 * clef.
	 */
	private boolean shows(String file, float x) {
		return find(Image.class, i -> i.getX() == x && file.equals(picture(i))) != null;
	}

	/**
	 * The level starts with three heart icons; the tests expect one fewer after each wrong or
	 * missed note.
	 */
	private int hearts() {
		return all(Image.class, i -> "icon_heart".equals(picture(i))).size();
	}

	@Test
	public void noteButtonsFollowTheNamingConventionAndTheLevel() {
		play(1, 1, "Largo");
		// Note buttons sit on the row at y 40; they start at x 360 and step by 128 in the A to G
		// order of the convention in use.
		List<TextButton> buttons = all(TextButton.class, b -> b.getY() == 40);
		String[] names = {"A", "B", "C", "D", "E", "F", "G"};
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], buttons.get(i).getText().toString());
			assertEquals(360 + 128 * i, buttons.get(i).getX(), 0);
			assertEquals("only C, D and E are offered", !"CDE".contains(names[i]), buttons.get(i).isDisabled());
		}
	}

	@Test
	public void rightNamesScoreAndWrongOrMissedNotesCostHeartsAndTomatoes() {
		LevelEngineNoteNaming engine = play(1, 3, "Allegro");
		List<NotationObject> notes = notes(engine);
		answer(notes.get(0), notes.get(0).note);
		assertTrue("a quarter note scores 100 x 1.2", shows("120"));
		assertEquals(3, hearts());

		// A wrong answer costs a heart and writes the correct name on the note's label.
		answer(notes.get(1), wrong(notes.get(1).note));
		assertEquals(2, hearts());
		assertEquals(notes.get(1).note.getNoteName(), notes.get(1).label.getText().toString());

		// An unanswered note scrolls on until the engine marks it answered itself, which takes the
		// next heart, from 2 to 1.
		NotationObject missed = notes.get(2);
		assertTrue(device.framesUntil(() -> missed.answered, 5000));
		assertEquals("a missed note costs a heart too", 1, hearts());
		answer(notes.get(3), notes.get(3).note);

		assertTrue("a wrong note flies on to a tomato", device.framesUntil(() -> notes.get(1).imageTomato != null, 5000));
		assertTrue("the tomato hits the maestro", device.framesUntil(() -> engine.maestroIsAngry > 0, 500));
		// The two right answers of 120 each make 240; the wrong and the missed notes add nothing.
		assertTrue("missed notes score nothing", shows("240"));
	}

	@Test
	public void fermataSlowsTheNotesForThreeSeconds() throws Exception {
		LevelEngineNoteNaming engine = play(1, 1, "Largo");
		device.frame();
		NotationObject first = notes(engine).get(0);
		tap(icon("icon_fermata"));
		// With the fermata on, the note moves 0.5 in the next frame.
		assertTrue(shows("x2"));
		float x = first.image.getX();
		device.frame();
		assertEquals(0.5f, x - first.image.getX(), 0.001f);

		// The slowdown is timed by the wall clock, so the test sleeps just over three seconds;
		// after that one frame moves the note by the full engine speed again.
		Thread.sleep(3100);
		x = first.image.getX();
		device.frame();
		assertEquals(engine.speed, x - first.image.getX(), 0.001f);
	}

	@Test
	public void clefChangesKeySignaturesBarsAndRestsPlayToTheFinalBar() {
		// Setting levels 3.1 to 3.5 to zero stars opens them, which group 3 needs before level 3.4
		// can be started.
		for (int level = 1; level <= 5; level++) {
			PreferencesManager.setLevelStatus(3, level, LevelStatus.STARS0);
		}
		LevelEngineNoteNaming engine = play(3, 4, "Allegro");
		// The staff starts with the treble clef at x 215 and the 4/4 time image at x 295.
		assertTrue(shows("symbol_trebleclef.png", 215));
		assertTrue(shows("symbol_time44.png", 295));
		answerRight(notes(engine));
		assertTrue("the clef object turns the staff to bass", device.framesUntil(() -> shows("symbol_bassclef.png", 215), 3000));
		assertTrue("the final bar clears the level", device.framesUntil(engine::isFinished, 3000));
		assertNotNull(find(LevelClearedDialog.class));
	}

	@Test
	public void pauseButtonBackKeyAndAppPauseStopTheLevelUntilResumed() throws Exception {
		LevelEngineNoteNaming engine = play(1, 1, "Largo");
		NotationObject first = notes(engine).get(0);

		// Pausing freezes the notes and shows the banner view; resuming hides it and lets the
		// notes move left again.
		tap(icon("icon_pause"));
		assertTrue(engine.isPaused());
		assertEquals(View.VISIBLE, banner().getVisibility());
		float x = first.image.getX();
		device.frames(10);
		assertEquals("paused notes stay", x, first.image.getX(), 0);
		tap(icon("icon_play"));
		assertFalse(engine.isPaused());
		assertEquals("the banner leaves with the pause", View.INVISIBLE, banner().getVisibility());
		device.frames(10);
		assertTrue(first.image.getX() < x);

		// The back key opens the PauseDialog, whose play icon resumes.
		device.back();
		assertNotNull(find(PauseDialog.class));
		tap(icon("icon_play"));
		assertFalse(engine.isPaused());

		// device.pause returns after the game's pause has run on the GL thread; controller.resume
		// and one frame bring the view back before the help icon is tapped.
		device.pause();
		assertTrue("the app going to the background pauses", engine.isPaused());
		device.controller.resume();
		device.frame();
		tap(icon("icon_help"));
		assertNotNull(find(HelpDialog.class));
		// The first TextButton inside the help dialog closes it.
		tap(find(TextButton.class, b -> b.isDescendantOf(find(HelpDialog.class))));
		assertNull(find(HelpDialog.class));

		// Reload puts a new engine on the screen and disposes the old one, whose texture handles
		// then read 0; engine() returns the new screen's engine, still on EASY.
		tap(icon("icon_reload"));
		assertNotSame("reload starts the level anew", engine, game.getScreen());
		assertEquals("the old level frees its textures", 0, ((Texture) field(engine, "bgMusicSheet")).getTextureObjectHandle());
		assertEquals(0, ((TextureRegionDrawable) first.image.getDrawable()).getRegion().getTexture().getTextureObjectHandle());
		assertEquals(Difficulty.EASY, engine().getDifficulty());
		assertTrue(device.framesUntil(engine()::isStarted, 200));
		tap(icon("icon_pause"));
		// From the pause dialog, the menu icon returns to the main menu with the level select
		// open.
		tap(icon("icon_menu"));
		assertTrue(game.getScreen() instanceof MainMenu);
		assertNotNull(find(LevelSelectDialog.class));
	}

	@Test
	public void clearedLevelKeepsStarsScoresAndReportsThem() throws Exception {
		LevelEngineNoteNaming engine = play(1, 1, "Largo");
		int hits = hits().size();
		answerRight(notes(engine));
		assertTrue(device.framesUntil(engine::isFinished, 3000));
		// The engine's score is read through the inherited field helper to build the expected
		// total.
		int score = (Integer) field(engine, "score");
		assertNotNull(find(LevelClearedDialog.class));

		// Three hearts left give three stars and a bonus of 3 × 100, so total = score + 300.
		int total = score + 3 * 100;
		assertEquals(LevelStatus.STARS3, PreferencesManager.getLevelStatus(1, 1));
		// The dialog shows the number followed by two spaces, so the text is matched with them.
		assertTrue("the fermata bonus is added", shows(total + "  "));
		// The same total becomes the level's high score, the overall total and the score submitted
		// to the top-ranking leaderboard.
		assertEquals(total, PreferencesManager.getLevelLocalHighScore(1, 1));
		assertEquals(total, PreferencesManager.getTotalScore());
		assertEquals(Long.valueOf(total), Games.Leaderboards.getLeaderboardIntent(player(),
				activity.getString(com.evdalio.crazymaestro.R.string.leaderboard_top_ranking)).getExtras().get("score"));
		// Exactly one analytics hit is added, in category Level Cleared with Level 1.1 as action,
		// and the backup manager is told that data changed.
		assertEquals(hits + 1, hits().size());
		assertEquals("Level Cleared", hits().get(hits).get("category"));
		assertEquals("Level 1.1", hits().get(hits).get("action"));
		assertTrue(shadowOf(new BackupManager(activity)).isDataChanged());

		device.frames(200);
		tap(icon("icon_forward"));
		assertTrue("next opens the following level", shows("Level 1.2"));
	}

	@Test
	public void clearingAGroupToSeventyPercentOfItsStarsUnlocksTheNext() throws Exception {
		// With 2.2 to 2.4 at three stars, clearing 2.1 with three stars gives 12 of the group's 15
		// stars, above the 70 % mark of 10.5.
		for (int level = 2; level <= 4; level++) {
			PreferencesManager.setLevelStatus(2, level, LevelStatus.STARS3);
		}
		LevelEngineNoteNaming engine = play(2, 1, "Largo");
		answerRight(notes(engine));
		assertTrue(device.framesUntil(engine::isFinished, 3000));
		assertTrue("12 of 15 stars open group 3", shows("New levels unlocked!"));
		// Unlocking sets all five levels of group 3 to zero stars, the status that lets them be
		// played.
		for (int level = 1; level <= 5; level++) {
			assertEquals(LevelStatus.STARS0, PreferencesManager.getLevelStatus(3, level));
		}

		device.frames(200);
		tap(icon("icon_menu"));
		assertTrue(game.getScreen() instanceof MainMenu);
		assertNotNull(find(LevelSelectDialog.class));
	}

	@Test
	public void heartsLeftAreTheStarsAndALevelEndsOnce() {
		// One wrong answer leaves two hearts, so the level clears with two stars.
		LevelEngineNoteNaming engine = play(1, 1, "Largo");
		List<NotationObject> notes = notes(engine);
		answer(notes.get(0), wrong(notes.get(0).note));
		answerRight(notes.subList(1, notes.size()));
		assertTrue(device.framesUntil(engine::isFinished, 3000));
		assertEquals(LevelStatus.STARS2, PreferencesManager.getLevelStatus(1, 1));

		// A second clearLevel or failLevel after the end must change nothing: one cleared dialog
		// remains and no failed dialog appears.
		engine.clearLevel();
		engine.failLevel();
		assertEquals(1, all(LevelClearedDialog.class, d -> true).size());
		assertNull(find(LevelFailedDialog.class));
	}

	@Test
	public void replayWithFewerStarsKeepsTheBest() {
		// Two wrong answers leave one heart, yet the stored two stars remain.
		PreferencesManager.setLevelStatus(1, 1, LevelStatus.STARS2);
		LevelEngineNoteNaming engine = play(1, 1, "Largo");
		List<NotationObject> notes = notes(engine);
		answer(notes.get(0), wrong(notes.get(0).note));
		answer(notes.get(1), wrong(notes.get(1).note));
		answerRight(notes.subList(2, notes.size()));
		assertTrue(device.framesUntil(engine::isFinished, 3000));
		assertNotNull(find(LevelClearedDialog.class));
		assertEquals(LevelStatus.STARS2, PreferencesManager.getLevelStatus(1, 1));
	}

	@Test
	public void losingEveryHeartFailsTheLevel() throws Exception {
		// Level 1.3 on Largo: one right note, then three wrong ones take all three hearts, and the
		// level is already finished after the last tap's frames.
		LevelEngineNoteNaming engine = play(1, 3, "Largo");
		int hits = hits().size();
		// The high score is set after the level starts; the failed dialog shows it beside the
		// run's 100.
		PreferencesManager.setLevelLocalHighScore(1, 3, 700);
		List<NotationObject> notes = notes(engine);
		answer(notes.get(0), notes.get(0).note);
		for (int i = 1; i <= 3; i++) {
			answer(notes.get(i), wrong(notes.get(i).note));
		}
		assertTrue(engine.isFinished());
		assertNotNull(find(LevelFailedDialog.class));
		assertTrue("the score", shows("100  "));
		assertTrue("the high score", shows("700  "));
		// The failure hit carries the difficulty, EASY for Largo, as its label.
		assertEquals("Level Failed", hits().get(hits).get("category"));
		assertEquals("EASY", hits().get(hits).get("label"));

		device.frames(200);
		// Reload from the failed dialog starts level 1.3 again in a new engine.
		tap(icon("icon_reload"));
		assertNotSame(engine, game.getScreen());
		assertTrue(shows("Level 1.3"));
	}
}
