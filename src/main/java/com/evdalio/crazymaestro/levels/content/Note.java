package com.evdalio.crazymaestro.levels.content;

import com.evdalio.crazymaestro.utils.KGlobal;
import com.evdalio.crazymaestro.utils.PreferencesManager;

/**
 * The seven notes in scale order. LevelLoader takes the note before a flat by ordinal, and the
 * sound keys are the lowercased names.
 */
public enum Note {

	DO("Do", "C", "C"),
	RE("Re", "D", "D"),
	MI("Mi", "E", "E"),
	FA("Fa", "F", "F"),
	SOL("Sol", "G", "G"),
	LA("La", "A", "A"),
	SI("Si", "B", "H");

	private String latinName;
	private String englishName;
	private String germanName;

	private Note(String latinName, String englishName, String germanName) {
		this.latinName = latinName;
		this.englishName = englishName;
		this.germanName = germanName;
	}

	/**
	 * The note's name in the naming convention the player chose.
	 */
	public String getNoteName() {
		String convention = PreferencesManager.getNamingConvetion();
		if (convention.equals(KGlobal.PREFERENCES_NOTE_NAMING_ENGLISH)) {
			return englishName;
		} else if (convention.equals(KGlobal.PREFERENCES_NOTE_NAMING_GERMAN)) {
			return germanName;
		}
		return latinName;
	}

	/**
	 * Position of the note's button: scale order for LATIN, starting from LA for the others, as
	 * LevelEngineNoteNaming lays the buttons out.
	 */
	public int getOrder(String convention) {
		if (convention.equals(KGlobal.PREFERENCES_NOTE_NAMING_LATIN)) {
			return ordinal();
		}
		return (ordinal() - LA.ordinal() + values().length) % values().length;
	}

}
