/*
 * Maps fixed string keys to English or Portuguese display text. init fills two shared static maps,
 * and getText picks between them on each call according to CrazyMaestroGame.getLanguage(). Until
 * init has run, both maps are empty, so every lookup returns null. The key constants are the map
 * keys themselves, so callers pass a constant such as LBL_SCORE rather than a literal.
 */
package com.evdalio.crazymaestro.utils;

import com.evdalio.crazymaestro.CrazyMaestroGame;
import com.badlogic.gdx.Gdx;

import java.util.HashMap;
import java.util.Map;

public class Translation {

	public static final String TITLE = "TITLE";
	public static final String BTN_START = "BTN_START";
	public static final String BTN_HELP = "BTN_HELP";
	public static final String BTN_OPTIONS = "BTN_OPTIONS";
	public static final String BTN_EXIT = "BTN_EXIT";
	public static final String MSG_CONFIRM_EXIT = "MSG_CONFIRM_EXIT";
	public static final String MSG_GAME_PAUSED = "MSG_GAME_PAUSED";
	public static final String LBL_LEVEL = "LBL_LEVEL";
	public static final String LBL_SCORE = "LBL_SCORE";
	public static final String LBL_YOUR_HIGH_SCORE = "LBL_YOUR_HIGH_SCORE";
	public static final String LBL_TOTAL_SCORE = "LBL_TOTAL_SCORE";
	public static final String LBL_CONGRATULATIONS = "LBL_CONGRATULATIONS";
	public static final String LBL_NEW_LEVELS_UNLOCKED = "LBL_NEW_LEVELS_UNLOCKED";
	public static final String LBL_SORRY_TRY_AGAIN = "LBL_SORRY_TRY_AGAIN";
	public static final String LBL_GET_READY = "LBL_GET_READY";
	public static final String LBL_SELECT_DIFFICULTY = "LBL_SELECT_DIFFICULTY";
	public static final String LBL_POINTS = "LBL_POINTS";
	public static final String LBL_HARD = "LBL_HARD";
	public static final String LBL_MEDIUM = "LBL_MEDIUM";
	public static final String LBL_EASY = "LBL_EASY";
	public static final String LBL_NOTE_NAMING = "LBL_NOTE_NAMING";
	public static final String LBL_FERMATAS = "LBL_FERMATAS";
	
	/**
	 * Language codes compared against CrazyMaestroGame.getLanguage(). Only PT selects Portuguese;
	 * any other value, not just EN, falls back to English.
	 */
	public static final String PT = "PT";
	public static final String EN = "EN";
	
	/**
	 * Filled only by init. Calling init again rewrites the same keys with the same values, so the
	 * map contents do not change.
	 */
	private static Map<String, String> enMap = new HashMap<>();
	private static Map<String, String> ptMap = new HashMap<>();
	
	private static final String TAG = "Translation";

	
	
	/**
	 * For example, with language "PT" the key LBL_SCORE gives "Pontos", and with any other
	 * language it gives "Score". A key that init did not put in the chosen map yields null.
	 * getLanguage() must not return null, since equals is called on its result.
	 */
	public static String getText(String key) {
		return CrazyMaestroGame.getLanguage().equals(PT) ? ptMap.get(key) : enMap.get(key);
	}
	
	
	/**
	 * Must run before any getText call. It logs through Gdx.app, so the libGDX application must
	 * already exist.
	 */
	public static void init() {
		
		Gdx.app.debug(TAG, "Initializing translation");
		
		// strings in english
		
		enMap.put(TITLE, "the Crazy Maestro");
		enMap.put(BTN_START, "Play");
		enMap.put(BTN_HELP, "Help");
		enMap.put(BTN_OPTIONS, "Options");
		enMap.put(BTN_EXIT, "Quit");
		enMap.put(MSG_CONFIRM_EXIT, "Do you really want to quit?");
		enMap.put(MSG_GAME_PAUSED, "Game paused");
		enMap.put(LBL_LEVEL, "Level");
		enMap.put(LBL_SCORE, "Score");
		enMap.put(LBL_YOUR_HIGH_SCORE, "High Score");
		enMap.put(LBL_TOTAL_SCORE, "Total score");
		enMap.put(LBL_CONGRATULATIONS, "Congratulations!");
		enMap.put(LBL_NEW_LEVELS_UNLOCKED, "New levels unlocked!");
		enMap.put(LBL_SORRY_TRY_AGAIN, "Sorry! Try again...");
		enMap.put(LBL_GET_READY, "Get ready!");
		enMap.put(LBL_SELECT_DIFFICULTY, "Select the level of difficulty");
		enMap.put(LBL_POINTS, "points");
		// The difficulty labels use the same tempo words in both maps, so only the surrounding
		// labels change with the language.
		enMap.put(LBL_HARD, "Allegro");
		enMap.put(LBL_MEDIUM, "Moderato");
		enMap.put(LBL_EASY, "Largo");
		enMap.put(LBL_NOTE_NAMING, "Note naming");
		enMap.put(LBL_FERMATAS, "Fermatas");
		
		// portuguese strings
		
		ptMap.put(TITLE, "o Maestro Maluco");
		ptMap.put(BTN_START, "Iniciar");
		ptMap.put(BTN_HELP, "Ajuda");
		ptMap.put(BTN_OPTIONS, "Opções");
		ptMap.put(BTN_EXIT, "Sair");
		ptMap.put(MSG_CONFIRM_EXIT, "Você deseja mesmo sair?");
		ptMap.put(MSG_GAME_PAUSED, "Jogo pausado");
		ptMap.put(LBL_LEVEL, "Nível");
		ptMap.put(LBL_SCORE, "Pontos");
		ptMap.put(LBL_YOUR_HIGH_SCORE, "Maior Pontuação");
		ptMap.put(LBL_TOTAL_SCORE, "Pontuação total");
		ptMap.put(LBL_CONGRATULATIONS, "Você completou a fase!");
		ptMap.put(LBL_NEW_LEVELS_UNLOCKED, "Novos níveis desbloqueados!");
		ptMap.put(LBL_SORRY_TRY_AGAIN, "Não foi dessa vez, tente novamente...");
		ptMap.put(LBL_GET_READY, "Prepare-se!");
		ptMap.put(LBL_SELECT_DIFFICULTY, "Selecione o nível de dificuldade");
		ptMap.put(LBL_POINTS, "pontos");
		ptMap.put(LBL_HARD, "Allegro");
		ptMap.put(LBL_MEDIUM, "Moderato");
		ptMap.put(LBL_EASY, "Largo");
		ptMap.put(LBL_NOTE_NAMING, "Nome das notas");
		ptMap.put(LBL_FERMATAS, "Fermatas");
		
	}
	
}
