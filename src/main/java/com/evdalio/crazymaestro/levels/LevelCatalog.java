/*
 * Singleton catalog that reads groups.json and then levels.json on first access and keeps every
 * group and level in memory. Groups must be loaded first because each level finds its group by
 * number while loading. It also builds the preferences key string for a group and level pair.
 */
package com.evdalio.crazymaestro.levels;

import com.evdalio.crazymaestro.levels.content.AbstractLevelEngine;
import com.evdalio.crazymaestro.levels.content.notenaming.LevelEngineNoteNaming;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.LinkedList;
import java.util.List;

public class LevelCatalog {

	private List<LevelGroup> groups;
	private static LevelCatalog instance;

	private LevelCatalog() {
		groups = new LinkedList<>();
		init();
	}

	/**
	 * The first call builds the catalog and reads both files. Later calls return that same
	 * instance.
	 */
	public static LevelCatalog getInstance() {
		if (instance == null) instance = new LevelCatalog();
		return instance;
	}

	private void init() {

		// Groups
		String stringJson = Gdx.files.internal("groups.json").readString();
		JsonValue rootGroups = new JsonReader().parse(stringJson);
		// Each group entry needs number, titleEn and titlePt. Groups are kept in file order.
		for (int idxGroup = 0; idxGroup < rootGroups.size; idxGroup++) {
			JsonValue groupJson = rootGroups.get(idxGroup);
			int number = groupJson.getInt("number");
			String titleEn = groupJson.getString("titleEn");
			String titlePt = groupJson.getString("titlePt");
			LevelGroup group = new LevelGroup(number, titleEn, titlePt);
			groups.add(group);
		}

		// Levels
		stringJson = Gdx.files.internal("levels.json").readString();
		JsonValue rootLevels = new JsonReader().parse(stringJson);
		for (int idxLevel = 0; idxLevel < rootLevels.size; idxLevel++) {
			JsonValue levelJson = rootLevels.get(idxLevel);
			int levelNumber = levelJson.getInt("number");
			int groupNumber = levelJson.getInt("group");
			// If a level names a group number absent from groups.json, group is null and
			// constructing the Level below throws.
			LevelGroup group = getLevelGroupByNumber(groupNumber);
			String klassName = levelJson.getString("klass");
			Class<? extends AbstractLevelEngine> klass = null;

			 // Only the name "LevelEngineNoteNaming" maps to a class. Any other name leaves klass
			 // null, so that level's getNewLevelEngineInstance returns null.
			 if (klassName.equals("LevelEngineNoteNaming")) {
				 klass = LevelEngineNoteNaming.class;
			 }

			// Levels are appended to their group in levels.json order.
			group.getLevels().add(new Level(levelNumber, group, klass, levelJson));
		}

	}

	/**
	 * Linear scan that returns the first group with that number, or null when none matches.
	 */
	public LevelGroup getLevelGroupByNumber(int number) {
		for (LevelGroup group : groups) {
			if (group.getNumber() == number) {
				return group;
			}
		}
		return null;
	}

	public List<LevelGroup> getGroups() {
		return groups;
	}

	public void setGroups(List<LevelGroup> groups) {
		this.groups = groups;
	}

	/**
	 * For example, group 2 and level 5 give "LEVEL_2_5".
	 */
	public static String getLevelPreferencesKey(int group, int level) {
		StringBuilder key = new StringBuilder();
		key.append("LEVEL_");
		key.append(group);
		key.append("_");
		key.append(level);
		return key.toString();
	}

}
