/*
 * Holds one staff element's data together with the scene2d actors drawn for it: the symbol image,
 * an optional ledger-line image at the same origin, and two hidden labels for the note name and
 * the "+score" reward. The answered, correct and vanished flags start false, and the tomato fields
 * keep their defaults; nothing in this class changes them after construction.
 */
package com.evdalio.crazymaestro.levels.content.notenaming;

import com.evdalio.crazymaestro.levels.content.Clef;
import com.evdalio.crazymaestro.levels.content.Note;
import com.evdalio.crazymaestro.utils.MySkin;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class NotationObject {

	public Note note;
	public int notePosition;
	public Image image;
	public Image imageTomato;
	public Image imageBg;
	public Label label;
	public Label labelPoints;
	public boolean vanished;
	public boolean answered;
	public boolean correct;
	public boolean stemDown;
	public int score;
	public boolean showAnswer;
	public NotationObjectType type;
	public Clef clef;
	public String scoreSound;
	
	public float tomatoSpeed;
	/**
	 * Boxed so it can stay null until a splat frame is assigned.
	 */
	public Float tomatoSplatFrame;

	/**
	 * The image must be non-null because it is positioned right away. originX and originY are its
	 * lower-left position, which the labels below are offset from.
	 */
	public NotationObject(Note note, int notePosition, Image image, Image imageBg, float originX, float originY, NotationObjectType type,
			int score, boolean showAnswer, boolean stemDown, Clef clef, String scoreSound) {
		this.note = note;
		this.notePosition = notePosition;
		this.image = image;
		this.image.setPosition(originX, originY);
		this.imageBg = imageBg;
		if (imageBg != null) this.imageBg.setPosition(originX, originY);
		this.type = type;
		this.score = score;
		this.showAnswer = showAnswer;
		this.stemDown = stemDown;
		this.correct = false;
		this.answered = false;
		this.vanished = false; 
		this.clef = clef;
		this.scoreSound = scoreSound;

		// With showAnswer the label shows the note's name, which needs a non-null note; otherwise
		// it shows " ?".
		if (showAnswer) {
			label = new Label(note.getNoteName(), MySkin.getInstance().getSkin(),"LABEL_SMALL");
		} else {
			label = new Label(" ?", MySkin.getInstance().getSkin(),"LABEL_SMALL");
		}
		label.setWidth(image.getWidth());
		label.setAlignment(Align.left);
		label.setX(originX);
		label.setVisible(false);
		
		labelPoints = new Label("+" + score, MySkin.getInstance().getSkin(),"LABEL_SMALL");
		labelPoints.setX(originX);
		
		// Labels sit relative to the stem: with a down stem the name goes 42 below the origin and
		// the points 95 above, otherwise 15 and 150 above, e.g. origin y 400 with the stem up
		// gives 415 and 550.
		if (stemDown) {
			labelPoints.setY(originY + 95);
			label.setY(originY - 42);
		} else {
			labelPoints.setY(originY + 150);
			label.setY(originY + 15);
		}
		
		labelPoints.setVisible(false);
	}

	public String getScoreSound() {
		return scoreSound;
	}
	
}
