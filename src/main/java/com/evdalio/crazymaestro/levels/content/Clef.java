package com.evdalio.crazymaestro.levels.content;

/**
 * Clefs a level's staff can show; LevelLoader reads them from "initialClef" and CLEF objects.
 */
public enum Clef {

	TREBLE,
	BASS

}
