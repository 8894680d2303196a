/*
 * Tests the level select pages, one per level group with stars and locks, and the difficulty
 * dialog that goes back or starts a level.
 */
package com.evdalio.crazymaestro;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.evdalio.crazymaestro.levels.Difficulty;
import com.evdalio.crazymaestro.levels.content.AbstractLevelEngine;
import com.evdalio.crazymaestro.screens.dialogs.DifficultSelectDialog;
import com.evdalio.crazymaestro.screens.dialogs.LevelSelectDialog;
import com.evdalio.crazymaestro.utils.MusicLibrary;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A page of levels per group, and the difficulty that starts a level.
 */
public class LevelSelectTest extends GameHarness {

	private List<TextButton> levelButtons() {
		// Level buttons are the text buttons whose text is only digits.
		return all(TextButton.class, b -> b.getText().toString().matches("\\d+"));
	}

	@Test
	public void pagesShowEachGroupWithItsStarsAndLockedLevels() {
		tap(button("Play"));
		assertNotNull(find(LevelSelectDialog.class));
		assertTrue(shows("1. Treble clef"));
		// A fresh start has no stars in the group.
		assertTrue(shows("0/15"));
		assertEquals(5, levelButtons().size());
		assertTrue(levelButtons().stream().noneMatch(TextButton::isDisabled));
		// On the first page the left arrow shows its disabled picture and cannot be used.
		assertTrue(icon("icon_left_disabled").isDisabled());

		tap(icon("icon_right"));
		assertTrue(shows("2. Bass clef"));
		tap(icon("icon_right"));
		assertTrue(shows("3. Sharps, flats and clef changes"));
		// Nothing is unlocked in group 3 on a fresh start, and the right arrow on the last page is
		// disabled.
		assertTrue("group 3 starts locked", levelButtons().stream().allMatch(TextButton::isDisabled));
		assertTrue(icon("icon_right_disabled").isDisabled());

		tap(icon("icon_left"));
		assertTrue(shows("2. Bass clef"));
		tap(icon("icon_menu"));
		device.frames(30);
		assertNull(find(LevelSelectDialog.class));
	}

	@Test
	public void difficultyGoesBackOrStartsTheLevel() throws Exception {
		tap(button("Play"));
		// Group 1's levels are all open, so level 2 opens the difficulty dialog.
		tap(button("2"));
		assertNotNull(find(DifficultSelectDialog.class));
		assertNotNull(button("Largo"));
		assertNotNull(button("Allegro"));
		tap(icon("icon_left"));
		device.frames(30);
		assertNull(find(DifficultSelectDialog.class));
		assertNotNull(find(LevelSelectDialog.class));

		tap(button("2"));
		// Moderato gives MEDIUM, which falls to the plain baroque track in show.
		tap(button("Moderato"));
		assertTrue(game.getScreen() instanceof AbstractLevelEngine);
		assertEquals(Difficulty.MEDIUM, engine().getDifficulty());
		assertTrue(shows("Level 1.2"));
		assertEquals(MusicLibrary.BG_MUSIC_BAROQUE, field(MusicLibrary.class, "backgroundMusicFile"));
		// The tap waited 30 frames, half a second, well short of the two-second get-ready.
		assertFalse(engine().isStarted());
	}
}
