package com.evdalio.crazymaestro.levels.content.notenaming;

/**
 * Kinds of staff element the level loader builds from level JSON.
 */
public enum NotationObjectType {
	
	NOTE,
	CLEF,
	PAUSE,
	SINGLE_BAR,
	FINAL_BAR
	
}
