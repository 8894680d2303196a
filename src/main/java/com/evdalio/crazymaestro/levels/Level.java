/*
 * Describes one level: its number within a group, its group, its saved status, the engine class
 * that runs it and its JSON data. The status is read from preferences when the Level is built.
 * getNewLevelEngineInstance creates a fresh engine by reflection, and equality depends on number
 * and group together.
 */
package com.evdalio.crazymaestro.levels;

import com.evdalio.crazymaestro.levels.content.AbstractLevelEngine;
import com.evdalio.crazymaestro.utils.PreferencesManager;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonValue;

import java.lang.reflect.Constructor;

public class Level {
	
	private static final String TAG = Level.class.getSimpleName();

	private int number; // Level number within the group
	private LevelGroup group;
	private LevelStatus status;
	private Class<? extends AbstractLevelEngine> engineClass;
	private JsonValue json;

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public LevelGroup getGroup() {
		return group;
	}

	public void setGroup(LevelGroup group) {
		this.group = group;
	}

	public LevelStatus getStatus() {
		return status;
	}

	public void setStatus(LevelStatus status) {
		this.status = status;
	}

	public Level(int number, LevelGroup group, Class<? extends AbstractLevelEngine> engineClass, JsonValue json) {
		this.number = number;
		this.group = group;
		// The saved status is looked up by group and level number, so group must be non-null here.
		this.status = PreferencesManager.getLevelStatus(group.getNumber(), number);
		this.engineClass = engineClass;
		this.json = json;
	}

	public Class<? extends AbstractLevelEngine> getEngineClass() {
		return engineClass;
	}

	public void setEngineClass(Class<AbstractLevelEngine> engineClass) {
		this.engineClass = engineClass;
	}

	/**
	 * Any failure, including a null engineClass, is logged and turns into a null return, so
	 * callers must check the result.
	 */
	public AbstractLevelEngine getNewLevelEngineInstance(Game game, Difficulty difficulty) {
		AbstractLevelEngine levelEngine;
		try {
			// getConstructor finds only a public constructor taking exactly Game, Level and
			// Difficulty in that order.
			Constructor<? extends AbstractLevelEngine> constructor = engineClass.getConstructor(Game.class, Level.class, Difficulty.class);
			levelEngine = constructor.newInstance(game, this, difficulty);
		} catch(Exception e) {
			Gdx.app.error(TAG, "Error getting a new level engine instance", e);
			levelEngine = null;
		}
		return levelEngine;
	}
	
	public JsonValue getJson() {
		return json;
	}

	public void setJson(JsonValue json) {
		this.json = json;
	}

	/**
	 * Status, engine class and JSON are ignored, so any two Levels numbered 3 in group 2 are
	 * equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Level level = (Level) o;

		if (number != level.number) return false;
		return group != null ? group.equals(level.group) : level.group == null;

	}

	@Override
	public int hashCode() {
		// Because a LevelGroup hashes to its number, level 3 in group 2 hashes to 31*3+2 = 95,
		// matching equals.
		int result = number;
		result = 31 * result + (group != null ? group.hashCode() : 0);
		return result;
	}
}
