package com.evdalio.crazymaestro.levels.content;

/**
 * Play Games achievements of the game. The real Play Games ids are not known: every id here is a
 * placeholder.
 */
public enum Achievements {

	// A splat tomato
	ANGRY_MAESTRO("achievement_angry_maestro", null),
	// Stars of a level group; earning one unlocks the next group on sync
	LEVEL1("achievement_level1", 1),
	LEVEL2("achievement_level2", 2),
	LEVEL3("achievement_level3", 3),
	// Counted by AchievementsUnlocker
	SLOW_MOTION("achievement_slow_motion", null),
	LIFE_SAVER("achievement_life_saver", null),
	THE_PERFECT_STUDENT("achievement_the_perfect_student", null),
	// Rewards of a finished level
	THREE_STARS("achievement_three_stars", null),
	NO_FERMATA("achievement_no_fermata", null),
	ALLEGRO("achievement_allegro", null),
	GRAND_FINALE("achievement_grand_finale", null);

	private String id;
	private Integer levelGroup;

	private Achievements(String id, Integer levelGroup) {
		this.id = id;
		this.levelGroup = levelGroup;
	}

	public String getId() {
		return id;
	}

	/**
	 * Number of the level group the achievement belongs to, or null.
	 */
	public Integer getLevelGroup() {
		return levelGroup;
	}

}
