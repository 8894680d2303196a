/*
 * Named group of levels with English and Portuguese titles, holding its levels in insertion order.
 * The title follows the current game language, and identity rests on the group number alone.
 */
package com.evdalio.crazymaestro.levels;

import com.evdalio.crazymaestro.CrazyMaestroGame;

import java.util.LinkedList;
import java.util.List;

public class LevelGroup {

	private int number;
	private String titleEn;
	private String titlePt;
	private List<Level> levels;

	public LevelGroup(int number, String titleEn, String titlePt) {
		this.levels = new LinkedList<Level>();
		this.number = number;
		this.titleEn = titleEn;
		this.titlePt = titlePt;
	}

	/**
	 * Only a language string exactly equal to "PT" selects the Portuguese title. Any other value
	 * gives the English one.
	 */
	public String getTitle() {
		return CrazyMaestroGame.getLanguage().equals("PT") ? titlePt : titleEn;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public List<Level> getLevels() {
		return levels;
	}

	public void setLevels(List<Level> levels) {
		this.levels = levels;
	}
	
	/**
	 * Returns the first level with a matching number, or null if none exists.
	 */
	public Level getLevelByNumber(int number) {
		for (Level level : levels) {
			if (level.getNumber() == number) {
				return level; 
			}
		}
		return null;
	}

	/**
	 * Only number is compared, so groups with the same number but different titles or levels are
	 * equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		LevelGroup that = (LevelGroup) o;

		return number == that.number;

	}

	@Override
	public int hashCode() {
		return number;
	}
}
