/*
 * Builds a note-naming level from its JSON description by turning each entry of its "objects"
 * array into a NotationObject on the engine's list, placed left to right. First it loads the
 * symbol and ledger-line textures and gives them to the engine. It then reads the speed, initial
 * clef, key signature, time signature and answer buttons. Each object's x comes from a running
 * cursor that grows by a gap chosen per symbol, so JSON order is screen order. Notes also get a y
 * from a clef and octave table, an optional ledger-line image, a stem direction, a
 * difficulty-scaled score and a sound name that folds in sharps and flats.
 */
package com.evdalio.crazymaestro.levels.content.notenaming;

import com.evdalio.crazymaestro.levels.Level;
import com.evdalio.crazymaestro.levels.content.Clef;
import com.evdalio.crazymaestro.levels.content.Note;
import com.evdalio.crazymaestro.utils.KGlobal;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.JsonValue;

import java.util.Arrays;
import java.util.List;

public class LevelLoader {

	private static final String TAG = "LevelLoader";

	/**
	 * Baseline y shared by both bar symbols; pause heights are small offsets from it, e.g. a
	 * quarter rest sits at Y_BAR + 16 = 451.
	 */
	private static final int Y_BAR = 435; // Final and single bars

	/**
	 * X where the next notation object is placed. load never resets it, so a second load on the
	 * same loader would place objects after the first level's.
	 */
	private int currentPositionX = KGlobal.BASE_WIDTH;
	/**
	 * Clef read from "initialClef"; it only seeds the loop's local clef, which later CLEF objects
	 * change without touching this field.
	 */
	private Clef currentClef;
	
	/**
	 * Ledger-line images kept as fields because getBackgroundImageLines picks one per note; the
	 * number is how many extra lines are drawn, and plain and "c" variants alternate between
	 * neighbouring notes.
	 */
	private Texture lineAbove1, lineAbove1c, lineAbove2, lineAbove2c, lineAbove3, lineAbove3c,
			lineBelow1, lineBelow1c, lineBelow2, lineBelow2c, lineBelow3, lineBelow3c;
	
	
	private boolean iOS = false;
	
	/**
	 * Order matters: the clef and key lists have to be read before the object loop, because notes
	 * use them. Speed is set last, after the difficulty is known. Every call creates new textures,
	 * which the engine disposes, and replaces the line texture fields.
	 */
	protected void load(Level level, LevelEngineNoteNaming engine, boolean iOS) {

		// Measures lines
		lineAbove1 = new Texture(Gdx.files.internal("line_above_1.png"));
		lineAbove1c = new Texture(Gdx.files.internal("line_above_1c.png"));
		lineAbove2 = new Texture(Gdx.files.internal("line_above_2.png"));
		lineAbove2c = new Texture(Gdx.files.internal("line_above_2c.png"));
		lineAbove3 = new Texture(Gdx.files.internal("line_above_3.png"));
		lineAbove3c = new Texture(Gdx.files.internal("line_above_3c.png"));
		
		lineBelow1 = new Texture(Gdx.files.internal("line_below_1.png"));
		lineBelow1c = new Texture(Gdx.files.internal("line_below_1c.png"));
		lineBelow2 = new Texture(Gdx.files.internal("line_below_2.png"));
		lineBelow2c = new Texture(Gdx.files.internal("line_below_2c.png"));
		lineBelow3 = new Texture(Gdx.files.internal("line_below_3.png"));
		lineBelow3c = new Texture(Gdx.files.internal("line_below_3c.png"));
		

		Texture n1 = new Texture(Gdx.files.internal("symbol_n1.png"));
		Texture n2 = new Texture(Gdx.files.internal("symbol_n2.png"));
		Texture n2down = new Texture(Gdx.files.internal("symbol_n2down.png"));
		Texture n2downdot = new Texture(Gdx.files.internal("symbol_n2downdot.png"));
		Texture n2dot = new Texture(Gdx.files.internal("symbol_n2dot.png"));
		Texture n4 = new Texture(Gdx.files.internal("symbol_n4.png"));
		Texture n4down = new Texture(Gdx.files.internal("symbol_n4down.png"));
		Texture n4downdot = new Texture(Gdx.files.internal("symbol_n4downdot.png"));
		Texture n4dot = new Texture(Gdx.files.internal("symbol_n4dot.png"));
		Texture n8 = new Texture(Gdx.files.internal("symbol_n8.png"));
		Texture n8down = new Texture(Gdx.files.internal("symbol_n8down.png"));
		Texture n8downdot = new Texture(Gdx.files.internal("symbol_n8downdot.png"));
		Texture n8dot = new Texture(Gdx.files.internal("symbol_n8dot.png"));
		Texture n16 = new Texture(Gdx.files.internal("symbol_n16.png"));
		Texture n16down = new Texture(Gdx.files.internal("symbol_n16down.png"));
		
		Texture singleBar = new Texture(Gdx.files.internal("symbol_singlebar.png"));

		Texture p1 = new Texture(Gdx.files.internal("symbol_p1.png"));
		Texture p1dot = new Texture(Gdx.files.internal("symbol_p1dot.png"));
		Texture p2 = new Texture(Gdx.files.internal("symbol_p2.png"));
		Texture p2dot = new Texture(Gdx.files.internal("symbol_p2dot.png"));
		Texture p4 = new Texture(Gdx.files.internal("symbol_p4.png"));
		Texture p4dot = new Texture(Gdx.files.internal("symbol_p4dot.png"));
		Texture p8 = new Texture(Gdx.files.internal("symbol_p8.png"));
		Texture p8dot = new Texture(Gdx.files.internal("symbol_p8dot.png"));
		Texture p16 = new Texture(Gdx.files.internal("symbol_p16.png"));
		Texture p16dot = new Texture(Gdx.files.internal("symbol_p16dot.png"));

		Texture finalBar = new Texture(Gdx.files.internal("symbol_finalbar.png"));

		Texture trebleClef = new Texture(Gdx.files.internal("symbol_trebleclef.png"));
		Texture bassClef = new Texture(Gdx.files.internal("symbol_bassclef.png"));

		// The engine disposes these with itself, since its objects draw them.
		engine.textures.addAll(Arrays.asList(lineAbove1, lineAbove1c, lineAbove2, lineAbove2c, lineAbove3, lineAbove3c,
				lineBelow1, lineBelow1c, lineBelow2, lineBelow2c, lineBelow3, lineBelow3c, n1, n2, n2down, n2downdot, n2dot,
				n4, n4down, n4downdot, n4dot, n8, n8down, n8downdot, n8dot, n16, n16down, singleBar, p1, p1dot, p2, p2dot,
				p4, p4dot, p8, p8dot, p16, p16dot, finalBar, trebleClef, bassClef));

		// Load objects from level JSON
		JsonValue levelJson = level.getJson();
		
        // The key is used only in the debug line below; JsonValue.getString(name) throws
        // IllegalArgumentException when the child is absent, so every level must have one.
        String levelKey = levelJson.getString("key");
        Gdx.app.debug(TAG, "Loading level " + levelKey + " from JSON");
		
        // Load base speed
        engine.baseSpeed = levelJson.getFloat("speed") / 40f;        
        
        // Load initial clef
        currentClef =  Clef.valueOf(levelJson.getString("initialClef"));
        // The starting clef is drawn by the engine directly, not as a notation object, while later
        // clef changes become objects in the loop.
        engine.drawClef(currentClef);
        
        // Load sharps and flats
        List<String> sharps = null;
        List<String> flats = null;
        
        // Both key-signature fields are optional: an absent field throws IllegalArgumentException
        // and is caught, and an explicit null is skipped, either way leaving the list null,
        // meaning no sharps or flats. A value such as "FA,DO" becomes [FA, DO]; entries are
        // compared with exact Note names, so " DO" with a space would not match.
        try {
        	String sharpsString = levelJson.getString("sharps"); 
        	if (sharpsString != null) {
            	sharps = Arrays.asList(sharpsString.split(","));
        	}
        } catch (IllegalArgumentException e) {
        	// Do nothing here, this is just not set
        }
        try {
        	String flatsString = levelJson.getString("flats");
        	if (flatsString != null) {
            	flats = Arrays.asList(flatsString.split(","));
        	}
        } catch (IllegalArgumentException e) {
        	// Do nothing here, this is just not set
        }
        
        engine.drawTimeSignature(levelJson.getInt("initialTimeSignatureSuperior"), levelJson.getInt("initialTimeSignatureInferior"));
        
        // Load buttons
        if (levelJson.get("availableButtons").getBoolean("DO")) engine.availableButtons.add(Note.DO);
        if (levelJson.get("availableButtons").getBoolean("RE")) engine.availableButtons.add(Note.RE);
        if (levelJson.get("availableButtons").getBoolean("MI")) engine.availableButtons.add(Note.MI);
        if (levelJson.get("availableButtons").getBoolean("FA")) engine.availableButtons.add(Note.FA);
        if (levelJson.get("availableButtons").getBoolean("SOL")) engine.availableButtons.add(Note.SOL);
        if (levelJson.get("availableButtons").getBoolean("LA")) engine.availableButtons.add(Note.LA);
        if (levelJson.get("availableButtons").getBoolean("SI")) engine.availableButtons.add(Note.SI);
        
        JsonValue jsonObjects = levelJson.get("objects");
        // Clef in effect while walking the objects; a CLEF object switches it for itself and
        // everything after it, and every object stores the value current when it is built.
        Clef clef = currentClef;
        for (int i = 0; i < jsonObjects.size; i++) {
        	JsonValue jsonObject = jsonObjects.get(i);
        	// Logs every raw object at info level, unlike the debug lines around it.
        	Gdx.app.log(TAG, jsonObject.toString());
        	
        	// NotationObject attributes
        	Image image = null;
        	// Defaults for objects that are not notes: no note, octave 0, score 0, no background
        	// and no sound. An unknown type or value leaves image null, and the NotationObject
        	// constructor positions the image, so each entry needs a type and value handled below.
        	Image imageBg = null;
    		NotationObjectType type = null;
    		Note note = null;
    		int notePosition = 0;
    		boolean showAnswer = false;
    		int score = 0;
    		int y = 0;
    		int xIncrease = 0;
    		boolean stemDown = false;
    		String scoreSound = null;
    		
    		// The type string is matched exactly and case-sensitively; xIncrease in each branch is
    		// the gap left before the next object.
    		if (jsonObject.getString("type").equals("SINGLE_BAR")) {
    			
    			image = new Image(singleBar);
    			y = Y_BAR;
    			type = NotationObjectType.SINGLE_BAR;
    			xIncrease = 30;
    			
    		} else if (jsonObject.getString("type").equals("FINAL_BAR")) {
    			
    			image = new Image(finalBar);
    			y = Y_BAR;
    			type = NotationObjectType.FINAL_BAR;
    			xIncrease = 70;
    			
    		} else if (jsonObject.getString("type").equals("NOTE")) {
    			
    			type = NotationObjectType.NOTE;
    			// "value" is the duration string, "position" is the octave number used both for
    			// the y lookup and the sound name (do3), and "name" must be an exact Note constant
    			// name. flat, sharp and natural are optional and default to false.
    			String value = jsonObject.getString("value");
    			notePosition = jsonObject.getInt("position");   			
    			note = Note.valueOf(jsonObject.getString("name"));		
    			showAnswer = jsonObject.getBoolean("showAnswer");
    			boolean isFlat = jsonObject.getBoolean("flat", false);
    			boolean isSharp = jsonObject.getBoolean("sharp", false);
    			boolean forceNatural = jsonObject.getBoolean("natural", false);
    			int correctNoteScore = 0;
    				
    			// Stem direction is decided with the clef in effect at this object, and before the
    			// image is chosen, because it selects the down-stem texture.
    			if (isDownNote(note, notePosition, clef)) {
    				stemDown = true;
    			}
    			
    			// The duration picks image, base score and spacing: shorter values score more and
    			// take less room, e.g. "8" scores 200 and advances 90, while "4" scores 100 and
    			// advances 120. Dotted values keep their plain spacing but score 25 less than
    			// plain ones, except "2.", which scores the same 50. A value not listed here, such
    			// as "1.", leaves image null.
    			if (value.equals("1")) {
    				
    				correctNoteScore = 25;
    				image = new Image(n1);
    				xIncrease = 200;
    				
    			} else if (value.equals("2")) {
    				
    				correctNoteScore = 50;
    				image = new Image(stemDown ? n2down : n2);
    				xIncrease = 160;
    				
    				
    			} else if (value.equals("2.")) {
    				
    				correctNoteScore = 50;
    				image = new Image(stemDown ? n2downdot : n2dot);
    				xIncrease = 160;
    				
    			} else if (value.equals("4")) {
    				
    				correctNoteScore = 100;
    				image = new Image(stemDown ? n4down : n4);
    				xIncrease = 120;
    				
    			} else if (value.equals("4.")) {
    				
    				correctNoteScore = 75;
    				image = new Image(stemDown ? n4downdot : n4dot);
    				xIncrease = 120;
    				
    			} else if (value.equals("8")) {
    				
    				correctNoteScore = 200;
    				image = new Image(stemDown ? n8down : n8);
    				xIncrease = 90;
    				
    			} else if (value.equals("8.")) {
    				
    				correctNoteScore = 175;
    				image = new Image(stemDown ? n8downdot : n8dot);
    				xIncrease = 90;
    				
    			} else if (value.equals("16")) {
    				
    				correctNoteScore = 250;
    				image = new Image(stemDown ? n16down : n16);
    				xIncrease = 60;
    				
    			}
    			
    			// Height and ledger lines come from the same clef and octave tables; a pair
    			// outside them gets y 0 and no background. The base score is then scaled by the
    			// difficulty multiplier and truncated by the int cast, e.g. 25 × 1.3 = 32.5
    			// becomes 32.
    			y = calculateNotePositionY(note, notePosition, clef);
    			imageBg = getBackgroundImageLines(note, notePosition, clef);

    			// Apply score multiplier
    			score = (int) (correctNoteScore * engine.getDifficulty().getScoreMultiplier());
    			
    			// Load notation sound

    			// Sharp
    			if (!forceNatural && (isSharp || (sharps != null && sharps.contains(note.name())))) {
    				// This branch runs when the note is not forced natural and is marked sharp or
    				// named in the key's sharps; the sharp test comes first, so a note both flat
    				// and sharp sounds sharp. Sound names are lowercase note name, octave, and "s"
    				// for a sharp sample, e.g. RE sharp in octave 4 is "re4s". MI has no sharp
    				// sample, so it plays the FA of the same octave.
    				if (note.equals(Note.MI)) {
    					scoreSound = Note.FA.name().toLowerCase() + notePosition;
    				} else if (note.equals(Note.SI)) {
    					// SI sharp is the DO of the next octave
    					scoreSound = Note.DO.name().toLowerCase() + (notePosition + 1);
    				} else {
    					scoreSound = note.name().toLowerCase() + notePosition + "s";
    				}
    				
    			// Flat
    			} else if (!forceNatural && (isFlat || (flats != null && flats.contains(note.name())))) {
    				// Flats are spelled as the sharp of the note below. FA flat plays MI of the
    				// same octave, and DO flat plays SI of the octave below, e.g. DO flat in
    				// octave 4 gives "si3".
    				if (note.equals(Note.FA)) {
    					scoreSound = Note.MI.name().toLowerCase() + notePosition;
    				} else if (note.equals(Note.DO)) {
    					scoreSound = Note.SI.name().toLowerCase() + (notePosition - 1);
    				} else {
        				// Takes the Note constant declared just before this one, so the result
        				// depends on Note's declaration order; if Note runs DO, RE, MI and on, MI
        				// flat in octave 4 gives "re4s".
        				Note previousNote = Note.values()[note.ordinal() - 1];
    					scoreSound = previousNote.name().toLowerCase() + notePosition + "s";
    				}
    				
    			// Natural
    			} else {
    				// Load note sound, for example, do3
    				scoreSound = note.name().toLowerCase() + notePosition;
    			}
    			
    			
    			
    		} else if (jsonObject.getString("type").equals("PAUSE")) {
    			
    			// Rests carry no note, score or sound; their duration only picks image, spacing
    			// and a height offset from Y_BAR, e.g. "8" gives y = 441 and a 60 gap.
    			type = NotationObjectType.PAUSE;
    			String value = jsonObject.getString("value");
    			
    			if (value.equals("1")) {
    				
    				image = new Image(p1);
    				xIncrease = 160; 
    				y = Y_BAR + 16;     				    				
    				
    			} if (value.equals("1.")) {
    				
    				image = new Image(p1dot);
    				xIncrease = 160; 
    				y = Y_BAR + 16;     				    				
    				
    			} else if (value.equals("2")) {
    				
    				image = new Image(p2);
    				xIncrease = 120;
    				y = Y_BAR + 14;     				
    				
    			} else if (value.equals("2.")) {
    				
    				image = new Image(p2dot);
    				xIncrease = 120;
    				y = Y_BAR + 14;     				    				
    				
    			} else if (value.equals("4")) {
    				
    				image = new Image(p4);
    				xIncrease = 90;
    				y = Y_BAR + 16;     				    				
    				
    			} else if (value.equals("4.")) {
    				
    				image = new Image(p4dot);
    				xIncrease = 90;
    				y = Y_BAR + 16;     				    				    			
    				
    			} else if (value.equals("8")) {
    				
    				image = new Image(p8);
    				xIncrease = 60;
    				y = Y_BAR + 6;     				    				
    				
    			} else if (value.equals("8.")) {
    				
    				image = new Image(p8dot);
    				xIncrease = 60; 
    				y = Y_BAR + 6;     				    				

    			} else if (value.equals("16")) {
    				
    				image = new Image(p16);
    				xIncrease = 60;
    				y = Y_BAR - 2;     				    				
    				
    			} else if (value.equals("16.")) {
    				
    				image = new Image(p16dot);
    				xIncrease = 60;
    				y = Y_BAR - 2;
    				
    			} 
    			
    		} else if (jsonObject.getString("type").equals("CLEF")) {
    			
    			// A mid-level clef is drawn as an ordinary object with its own height and gap, and
    			// changing the local clef here affects stem, height, ledger lines and stored clef
    			// for every following note.
    			type = NotationObjectType.CLEF;
    			String value = jsonObject.getString("value");
    			
    			if (value.equals("TREBLE")) {
    				image = new Image(trebleClef);
    				xIncrease = 82;
    				y = 400;     				    				
    				clef = Clef.TREBLE;				
    				
    			} else if (value.equals("BASS")) {
    				image = new Image(bassClef);
    				xIncrease = 75;
    				y = 405;     				    				
    				clef = Clef.BASS;				
 			
    			} 
    			
    		}
			
        	// The object is placed at the cursor before it advances, so its x is the start plus
        	// all earlier gaps, e.g. a single bar (30) followed by a half note (160) puts the note
        	// at BASE_WIDTH + 30 and the next object at BASE_WIDTH + 190.
        	NotationObject obj = new NotationObject(note, notePosition, image, imageBg,
            		currentPositionX, y, type, score, showAnswer, stemDown, clef, scoreSound);
            engine.notationObjects.add(obj);
        	currentPositionX += xIncrease;
    		Gdx.app.debug(TAG, "Notation objects loaded: " + engine.notationObjects.size());		        		
        	
        }
		
        // Difficulty parse
        
        switch (engine.getDifficulty()) {
		
		// Speed is scaled from baseSpeed only after all objects are built. A JSON speed of 100
		// gives baseSpeed 2.5, so EASY gets 1.5, MEDIUM 2.5 and HARD 3.25. Any other difficulty
		// leaves engine.speed as it was. The iOS step below then multiplies the result by 1.1, so
		// HARD on iOS becomes 3.575.
		case EASY:
			engine.speed = engine.baseSpeed * 0.6f;
			break;
		case MEDIUM:
			engine.speed = engine.baseSpeed;
			break;
		case HARD:
			engine.speed = engine.baseSpeed * 1.3f;
			break;
		default:
			break;
        
        }
        
		// Apply iOS speed
		if (iOS) engine.speed *= 1.1f;
		
    }
	
    /**
     * Chooses a down stem from the clef and octave. In treble clef, octave 5 and above plus SI in
     * octave 4 point down, so LA4 is up and SI4 is down. In bass clef, octave 3 and above points
     * down except DO3, so DO3 is up and RE3 is down. Any other clef or lower note keeps the stem
     * up.
     */
    private boolean isDownNote(Note note, int notePosition, Clef clef) {
    	
    	boolean downNote = false;
    	
    	if (clef.equals(Clef.TREBLE)) {
    		if (notePosition >= 5 || (notePosition == 4 && note.equals(Note.SI))) {
    			downNote = true;
    		}
    	} else if (clef.equals(Clef.BASS)) {
    		if (notePosition >= 3 && (notePosition != 3 || !note.equals(Note.DO))) { 
    			downNote = true;
    		}
    	}
    	return downNote;
    	
    }


    /**
     * Looks up the staff height for one clef, note and octave, one row per step, about 12 to 14
     * pixels apart. Treble covers SOL3 to FA6 and bass SI1 to LA4, and the bass rows reuse the
     * treble heights, so treble SOL3 and bass SI1 both give 292.
     */
    private int calculateNotePositionY(Note note, int notePosition, Clef clef) {

    	if (clef.equals(Clef.TREBLE)) {
    		
    		if (note.equals(Note.SOL) && notePosition == 3) return  292;
    		if (note.equals(Note.LA ) && notePosition == 3) return  307;
    		if (note.equals(Note.SI ) && notePosition == 3) return  320;
    		
    		if (note.equals(Note.DO) && notePosition == 4) return 333;
    		if (note.equals(Note.RE) && notePosition == 4) return 346;
    		if (note.equals(Note.MI) && notePosition == 4) return 358;
    		if (note.equals(Note.FA) && notePosition == 4) return 371;
    		if (note.equals(Note.SOL) && notePosition == 4) return 384;
    		if (note.equals(Note.LA) && notePosition == 4) return 396;
    		if (note.equals(Note.SI) && notePosition == 4) return 410;
    		
    		if (note.equals(Note.DO) && notePosition == 5) return 422;
    		if (note.equals(Note.RE) && notePosition == 5) return 436;
    		if (note.equals(Note.MI) && notePosition == 5) return 448;
    		if (note.equals(Note.FA) && notePosition == 5) return 461;
    		if (note.equals(Note.SOL) && notePosition == 5) return 473;
    		if (note.equals(Note.LA) && notePosition == 5) return 486;
    		if (note.equals(Note.SI) && notePosition == 5) return 499;
    		
    		if (note.equals(Note.DO) && notePosition == 6) return 512;
    		if (note.equals(Note.RE) && notePosition == 6) return 525;
    		if (note.equals(Note.MI) && notePosition == 6) return 538;
    		if (note.equals(Note.FA) && notePosition == 6) return 551;
    		
        } else if (clef.equals(Clef.BASS)) {
        	
    		if (note.equals(Note.SI) && notePosition == 1) return 292;
    		
    		if (note.equals(Note.DO) && notePosition == 2) return 307;
    		if (note.equals(Note.RE) && notePosition == 2) return 320;
    		if (note.equals(Note.MI) && notePosition == 2) return 333;
    		if (note.equals(Note.FA) && notePosition == 2) return 346;
    		if (note.equals(Note.SOL) && notePosition == 2) return 358;
    		if (note.equals(Note.LA) && notePosition == 2) return 371;
    		if (note.equals(Note.SI) && notePosition == 2) return 384;
    		
    		if (note.equals(Note.DO) && notePosition == 3) return 396;
    		if (note.equals(Note.RE) && notePosition == 3) return 410;
    		if (note.equals(Note.MI) && notePosition == 3) return 422;
    		if (note.equals(Note.FA) && notePosition == 3) return 436;
    		if (note.equals(Note.SOL) && notePosition == 3) return 448;
    		if (note.equals(Note.LA) && notePosition == 3) return 461;
    		if (note.equals(Note.SI) && notePosition == 3) return 473;
    		
    		if (note.equals(Note.DO) && notePosition == 4) return 486;
    		if (note.equals(Note.RE) && notePosition == 4) return 499;
    		if (note.equals(Note.MI) && notePosition == 4) return 512;
    		if (note.equals(Note.FA) && notePosition == 4) return 525;
    		if (note.equals(Note.SOL) && notePosition == 4) return 538;
    		if (note.equals(Note.LA) && notePosition == 4) return 551;
    		
    	}
    	
    	// Any pair outside the table falls through to a height of 0.
    	return 0;
    	
    }

    /**
     * Returns a fresh image of the ledger lines a note needs outside the staff, or null when it
     * needs none. The line count grows with distance from the staff, e.g. treble LA5 and SI5 take
     * one line, DO6 and RE6 two, MI6 and FA6 three.
     */
    private Image getBackgroundImageLines(Note note, int notePosition, Clef clef) {
    	
    	if (clef.equals(Clef.TREBLE) && notePosition >= 5) {
    		if (note.equals(Note.LA) && notePosition == 5) {
    			return new Image(lineAbove1c);    			
    		} else if (note.equals(Note.SI) && notePosition == 5) {
    			return new Image(lineAbove1);    			
    		} else if (note.equals(Note.DO) && notePosition == 6) {
    			return new Image(lineAbove2c);    			
    		} else if (note.equals(Note.RE) && notePosition == 6) {
    			return new Image(lineAbove2);    			
    		} else if (note.equals(Note.MI) && notePosition == 6) {
    			return new Image(lineAbove3c);
    		} else if (note.equals(Note.FA) && notePosition == 6) {
    			return new Image(lineAbove3);
    		}
    	}
    	
    	// Treble notes from SOL3 up to DO4 take one or two lines below the staff.
    	if (clef.equals(Clef.TREBLE) && notePosition <= 4) {
    		if (note.equals(Note.DO) && notePosition == 4) {
    			return new Image(lineBelow1c);    			
    		} else if (note.equals(Note.SI) && notePosition == 3) {
    			return new Image(lineBelow1);    			
    		} else if (note.equals(Note.LA) && notePosition == 3) {
    			return new Image(lineBelow2c);    			
    		} else if (note.equals(Note.SOL) && notePosition == 3) {
    			return new Image(lineBelow2);
    		}
    	}
    	
    	// The outer test already limits this block to octave 4, so only the note name decides;
    	// bass DO4 to LA4 take one to three lines above.
    	if (clef.equals(Clef.BASS) && notePosition == 4) {
    		if (note.equals(Note.DO) && notePosition == 4) {
    			return new Image(lineAbove1c);    			
    		} else if (note.equals(Note.RE) && notePosition == 4) {
    			return new Image(lineAbove1);    			
    		} else if (note.equals(Note.MI) && notePosition == 4) {
    			return new Image(lineAbove2c);    			
    		} else if (note.equals(Note.FA) && notePosition == 4) {
    			return new Image(lineAbove2);
    		} else if (note.equals(Note.SOL) && notePosition == 4) {
    			return new Image(lineAbove3c);
    		} else if (note.equals(Note.LA) && notePosition == 4) {
    			return new Image(lineAbove3);
    		}
    	}
    	
    	// Bass SI1 to MI2 take one or two lines below the staff.
    	if (clef.equals(Clef.BASS) && notePosition <= 2) {
    		if (note.equals(Note.MI) && notePosition == 2) {
    			return new Image(lineBelow1c);    			
    		} else if (note.equals(Note.RE) && notePosition == 2) {
    			return new Image(lineBelow1);    			
    		} else if (note.equals(Note.DO) && notePosition == 2) {
    			return new Image(lineBelow2c);    			
    		} else if (note.equals(Note.SI) && notePosition == 1) {
    			return new Image(lineBelow2);
    		}
    	}
    	    	
    	// Notes inside the staff, and clef and octave pairs not listed above, get no ledger lines.
    	return null;
    	
    }
       
}
