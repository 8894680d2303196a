package com.evdalio.crazymaestro.levels.content.notenaming;

import com.evdalio.crazymaestro.GameHarness;
import com.evdalio.crazymaestro.screens.dialogs.LevelClearedDialog;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class PlayLevelTest extends GameHarness {

	private LevelEngineNoteNaming play(int group, int level, String difficulty) {
		LevelEngineNoteNaming engine = (LevelEngineNoteNaming) startLevel(group, level, difficulty);
		assertTrue(device.framesUntil(engine::isStarted, 200));
		return engine;
	}

	private void answerAll(LevelEngineNoteNaming engine) {
		for (NotationObject object : new java.util.ArrayList<>(engine.notationObjects)) {
			if (object.type != NotationObjectType.NOTE) continue;
			assertTrue(device.framesUntil(() -> object.image.getX() <= 1280, 5000));
			tap(button(object.note.getNoteName()));
		}
	}

	@Test
	public void rightAnswersClearTheLevel() {
		long start = System.currentTimeMillis();
		LevelEngineNoteNaming engine = play(1, 1, "Largo");
		answerAll(engine);
		assertTrue(device.framesUntil(engine::isFinished, 5000));
		device.frames(10);
		assertNotNull(find(LevelClearedDialog.class));
		System.out.println("took " + (System.currentTimeMillis() - start));
	}
}
