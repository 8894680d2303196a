/*
 * Runs a note-naming level in which a row of notation objects scrolls left across a staff and the
 * player taps a note-name button to name the note the bouncing pointer marks. The constructor
 * loads textures, lets the level loader fill notationObjects through loadParamters and selects the
 * first note. Each render draws the maestro and the sheet, builds the buttons on the first running
 * frame, and moves and judges every object. Both a tap (clickNoteButton) and a note that scrolls
 * past unanswered move on through findNextNote. That method shares currentNotationObject and its
 * index with render, and clears the level when the list runs out.
 */
package com.evdalio.crazymaestro.levels.content.notenaming;

import com.evdalio.crazymaestro.animations.AnimationMaestroNormal;
import com.evdalio.crazymaestro.animations.AnimationPointerBouncing;
import com.evdalio.crazymaestro.animations.AnimationTomatoSplat;
import com.evdalio.crazymaestro.animations.actions.ToFrontAction;
import com.evdalio.crazymaestro.levels.Difficulty;
import com.evdalio.crazymaestro.levels.Level;
import com.evdalio.crazymaestro.levels.content.AbstractLevelEngine;
import com.evdalio.crazymaestro.levels.content.Achievements;
import com.evdalio.crazymaestro.levels.content.AchievementsUnlocker;
import com.evdalio.crazymaestro.levels.content.Clef;
import com.evdalio.crazymaestro.levels.content.Note;
import com.evdalio.crazymaestro.utils.KGlobal;
import com.evdalio.crazymaestro.utils.MusicLibrary;
import com.evdalio.crazymaestro.utils.MySkin;
import com.evdalio.crazymaestro.utils.PreferencesManager;
import com.evdalio.crazymaestro.utils.RemoverAction;
import com.evdalio.crazymaestro.utils.SoundEffectsLibrary;
import com.evdalio.crazymaestro.utils.VibrateHelper;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Level engine
 * 
 */
public class LevelEngineNoteNaming extends AbstractLevelEngine {
	
	private static final String TAG = LevelEngineNoteNaming.class.getSimpleName();
	/**
	 * Seconds of slow motion per fermata; the listener turns this into milliseconds, and while it
	 * lasts objects move 0.5 px per frame instead of speed.
	 */
	private static final int FERMATA_DURATION_SEC = 3;
		
	/**
	 * Shared origin for the get-ready image, the normal maestro animation and the angry overlay,
	 * so the overlay lines up exactly over the maestro.
	 */
	public static int MAESTRO_BASIC_X = 5;
	public static int MAESTRO_BASIC_Y = 0;
	
	private Batch batch;
	private Stage stage;
	private Skin skin;
	
	private boolean uiInitialized = false;
	
	/**
	 * Pixels each object moves left per render call, not scaled by delta; once accelerateToEnd is
	 * set it grows by 1% every frame.
	 */
	protected float speed;
	protected float baseSpeed;
	
	/**
	 * Anger counter: each tomato splat adds 50 and each running frame takes 0.3, so one splat
	 * keeps it positive for 167 frames (50 / 0.3 ≈ 166.7). While it is positive, the overlay alpha
	 * climbs by 0.01 per frame.
	 */
	protected float maestroIsAngry = 0;
	private float maestroAngryAlpha = 0;
	
	private ImageButton buttonFermata;
	private ImageButton buttonFermataDisabled;
	private Label labelFermataCount;
	
	private AnimationPointerBouncing animationPointerBouncing;
	private AnimationPointerBouncing animationPointerBouncingForButton;
	private AnimationMaestroNormal animationMaestroNormal;
	private AnimationTomatoSplat animationTomatoSplat;

	private Texture bgMusicSheet;
	private Texture maestroGetReady;
	private Texture textureMaestroAngry;
	private Texture textureTrebleClef;
	private Texture textureBassClef;
	private Texture textureTomato;

	private Image imageClef;
	private Image imageTimeSignature;
	
	/**
	 * Created empty in loadParamters before the loader is given this engine; the constructor reads
	 * element 0 right after, so the loader must add at least one object. The order of the list is
	 * the order in which notes are asked.
	 */
	protected List<NotationObject> notationObjects;
	/**
	 * Time-signature textures, one per drawTimeSignature call, kept here so dispose can free them
	 * all.
	 */
	protected List<Texture> textures = new LinkedList<Texture>();
	/**
	 * Notes whose buttons are enabled; initUI draws every other note's button in the disabled
	 * style.
	 */
	protected List<Note> availableButtons = new LinkedList<Note>();
	private List<Button> allNoteButons = new LinkedList<Button>();
	
	/**
	 * The note currently pointed at and expected from the player; null once findNextNote finds no
	 * further NOTE object.
	 */
	private NotationObject currentNotationObject;
	private int indexCurrentNotationObject = 0;
	
	/**
	 * Set when the search for the next note stops on a FINAL_BAR. From then on each running frame
	 * adds 1 point and speeds up the scroll.
	 */
	private boolean accelerateToEnd = false;  
	
	/**
	 * Fades the staff in or out by 0.05 per frame, so a full fade takes 20 frames.
	 */
	private float alphaMusicSheet = 0;

	private Note[] notes;

	/**
	 * Wall-clock time in milliseconds at which the current fermata ends, or null when none is
	 * active.
	 */
	private Long fermataEndTimestamp = null;

	/**
	 * Button i sits at x = 360 + 128 * i, so the seven note buttons span 360 to 1128. The fermata
	 * button is placed at 360 + 768 - 60 = 1068, and the hint pointer uses the same formula.
	 */
	private int firstButtonX = 360;
	private int buttonMoveXBy = 128;
	
	/**
	 * The judging line: any object whose x falls below this is resolved in render.
	 */
	private int timeSignatureX = 345;
	
	public LevelEngineNoteNaming(Game game, Level level, Difficulty difficulty) {
		super(game, level, difficulty);
		
		Gdx.app.debug(TAG, "Constructing");
		
		batch = super.getBatch();
		stage = super.getStage();
		skin = MySkin.getInstance().getSkin();
		
		animationPointerBouncing = new AnimationPointerBouncing(0.05f);
		animationPointerBouncingForButton = new AnimationPointerBouncing(0.05f);
		
		animationMaestroNormal = new AnimationMaestroNormal();
		animationTomatoSplat = new AnimationTomatoSplat();
		
		bgMusicSheet = new Texture(Gdx.files.internal("bg_musicsheet.png"));
		
		
		maestroGetReady = new Texture(Gdx.files.internal("animation_maestro_getready.png"));
		textureMaestroAngry = new Texture(Gdx.files.internal("animation_maestro_angry.png"));
		textureTrebleClef = new Texture(Gdx.files.internal("symbol_trebleclef.png"));
		textureBassClef = new Texture(Gdx.files.internal("symbol_bassclef.png"));
		
		textureTomato = new Texture(Gdx.files.internal("image_tomato.png"));
		
		// Must run before the index lookup below, since it creates and fills notationObjects.
		loadParamters(level);
		
		currentNotationObject = notationObjects.get(indexCurrentNotationObject);
		
		// findNextNote increments the index before it looks, so when element 0 is not a note the
		// search correctly starts at element 1.
		if (! currentNotationObject.type.equals(NotationObjectType.NOTE)) {
			findNextNote();
		} else {
			currentNotationObject.label.setVisible(true);
			getActorsToHideOnPause().add(currentNotationObject.label);
		}
		
	}

	
	
	/**
	 * Called lazily from render on the first frame that is started, not paused and not finished,
	 * so the buttons appear only once play begins.
	 */
	private void initUI() {
		Gdx.app.debug(TAG, "Initializing UI");
		uiInitialized = true;
		skin = MySkin.getInstance().getSkin();
		
		int buttonX = firstButtonX;
		
		float firstButtonDelay = 0.1f;
		
		// Button order follows the naming convention; for any value other than LATIN, the row
		// starts at LA instead of the enum's own order.
		notes = Note.values();
		
		if (! PreferencesManager.getNamingConvetion().equals("LATIN")) {
			notes = new Note[] {Note.LA, Note.SI, Note.DO, Note.RE, Note.MI, Note.FA, Note.SOL};
		}
		
		for (final Note note : notes) {
			TextButton button = new TextButton(note.getNoteName(), skin, "BUTTON_ROUND_BIG");
			
			if (! availableButtons.contains(note)) {

				// A disabled button still gets the click listener below, but setDisabled keeps it
				// from firing a change.
				button.setStyle(skin.get("BUTTON_ROUND_BIG_DISABLED", TextButton.TextButtonStyle.class));
				button.getLabelCell().padBottom(7);
				button.setDisabled(true);
			}
			
			button.addListener(new ChangeListener () {
				@Override
				public void changed(final ChangeEvent event, final Actor actor) {
					SoundEffectsLibrary.play("click.mp3");
					clickNoteButton(note);
				}
			});
			
			// Add actor after background. Start transparent
			button.setPosition(buttonX, 40);
			// fadeOut(0) hides the button at once, and the delay, which grows by 0.1 s per button,
			// makes the row fade in one by one from left to right.
			button.addAction(Actions.sequence(Actions.fadeOut(0.0f), Actions.delay(firstButtonDelay),  new ToFrontAction(), Actions.fadeIn(1.0f)));
			stage.addActor(button);
			
			buttonX += buttonMoveXBy;
			firstButtonDelay += 0.1f;
			getActorsToHideOnPause().add(button);
			allNoteButons.add(button);

		}
		
		final Image fermata = new Image();
		
		buttonFermata = new ImageButton(skin, "BUTTON_ROUND_BIG_IMG");
	    fermata.setDrawable(skin.newDrawable("icon_fermata"));
	    buttonFermata.add(fermata);
	    
	    buttonFermata.setPosition(firstButtonX + buttonMoveXBy * 6 - 60, 190);
	    buttonFermata.addAction(Actions.sequence(Actions.fadeOut(0.0f), Actions.delay(firstButtonDelay),  new ToFrontAction(), Actions.fadeIn(1.0f)));
	    
	    stage.addActor(buttonFermata);
	    getActorsToHideOnPause().add(buttonFermata);
		
		final Image fermataDisabled = new Image();
		
		buttonFermataDisabled = new ImageButton(skin, "BUTTON_ROUND_BIG_IMG_DISABLED");
	    fermataDisabled.setDrawable(skin.newDrawable("icon_fermata_disabled"));
	    buttonFermataDisabled.add(fermataDisabled);
	    // The disabled twin shares the fermata position but stays off the stage until the last
	    // fermata is used.
	    buttonFermataDisabled.setPosition(buttonFermata.getX(), buttonFermata.getY());
	    
	    buttonFermataDisabled.setDisabled(true);
	    
	    labelFermataCount = new Label("x" + fermataCount, skin, "LABEL");
	    labelFermataCount.setPosition(firstButtonX + buttonMoveXBy * 6 + 70, 230);
	    labelFermataCount.addAction(Actions.sequence(Actions.fadeOut(0.0f), Actions.delay(firstButtonDelay),  new ToFrontAction(), Actions.fadeIn(1.0f)));
	    
	    stage.addActor(labelFermataCount);
	    getActorsToHideOnPause().add(labelFermataCount);
	    
	    buttonFermata.addListener(new ChangeListener () {
			@Override
			public void changed(final ChangeEvent event, final Actor actor) {
				SoundEffectsLibrary.play("click.mp3");
				
				// A fermata is spent only while a note is current, some are left, and the level is
				// neither paused nor finished; a press at any other time only plays the click.
				if (currentNotationObject != null && fermataCount > 0 && ! isPaused() && ! isFinished()) {
					fermataCount--;
					
					labelFermataCount.setText("x" + fermataCount);
					
					// After the last use, the live button is swapped for the disabled twin,
					// including in the hide-on-pause list, so pausing hides the right actor.
					if (fermataCount == 0) {
						getActorsToHideOnPause().remove(buttonFermata);
						buttonFermata.remove();
						stage.addActor(buttonFermataDisabled);
						getActorsToHideOnPause().add(buttonFermataDisabled);
					}
					
					// The end time is absolute, measured from now, so a second use before the
					// first expires restarts the 3 seconds rather than adding to them.
					fermataEndTimestamp = new Date().getTime() + (FERMATA_DURATION_SEC * 1000);

					MusicLibrary.pauseBackgroundMusic();
					SoundEffectsLibrary.play("fermata.mp3");
					
					AchievementsUnlocker.getInstance().increaseSlowMotion();
				}
			}
		});
	    
		Gdx.app.debug(TAG, "Initializing dynamic loaded UI (notes, bars, etc)");
		
	    // Every object's actors go on the stage here at once, but only the current note's label
	    // was made visible, by the constructor or findNextNote.
	    for (NotationObject notationObject : notationObjects) {
	    	stage.addActor(notationObject.image);
	    	getActorsToHideOnPause().add(notationObject.image);

	    	if (notationObject.imageBg != null) {
	    		stage.addActor(notationObject.imageBg);
	    		getActorsToHideOnPause().add(notationObject.imageBg);
	    	}
	    	
	    	stage.addActor(notationObject.label);
	    	stage.addActor(notationObject.labelPoints);

	    }
	}

	
	private void clickNoteButton(Note notePressed) {
		Gdx.app.debug(TAG, "Note pressed: " + notePressed.getNoteName());
		
		// Taps are ignored when no note is current or when the note has not yet scrolled on screen
		// (x beyond BASE_WIDTH).
		if (currentNotationObject == null || currentNotationObject.image.getX() > KGlobal.BASE_WIDTH) {
			return;
		}
		
		if (notePressed.equals(currentNotationObject.note)) {
			addScore(currentNotationObject.score);
			currentNotationObject.answered = true;
			currentNotationObject.correct = true;
			
			currentNotationObject.label.setText(currentNotationObject.note.getNoteName());
			currentNotationObject.label.setStyle(skin.get("LABEL_SMALL_GREEN", Label.LabelStyle.class));
			
			// The points label rises 250 px over one second with exponential easing and then
			// hides.
			MoveByAction actionMove = Actions.moveBy(0, 250, 1);
			actionMove.setInterpolation(Interpolation.exp5);
			
			SoundEffectsLibrary.play(currentNotationObject.getScoreSound());
			
			currentNotationObject.labelPoints.addAction(
					Actions.sequence(Actions.fadeOut(0.0f), Actions.show(), new ToFrontAction(), Actions.fadeIn(0.6f), actionMove, Actions.hide()));
			
			AchievementsUnlocker.getInstance().increaseLifeSaver();
		} else {
			markAsWrong(currentNotationObject);
			
			AchievementsUnlocker.getInstance().resetLifeSaver();
		}
		
		// markAsWrong may have ended the level, so the search only moves on while it is still
		// running.
		if (! isFinished()) {
			findNextNote();
		}
	}
	
	/**
	 * Shared by a wrong tap and by a note that crosses the judging line unanswered. The red label
	 * shows the right name, and one life is lost.
	 */
	private void markAsWrong(NotationObject notationObject) {
		notationObject.answered = true;
		notationObject.correct = false;
		
		notationObject.label.setText(notationObject.note.getNoteName());
		notationObject.label.setStyle(skin.get("LABEL_SMALL_RED", Label.LabelStyle.class));
		
		loseLife();
		VibrateHelper.vibrateShort2();
	}

	/**
	 * Find correspondent note
	 */
	private void findNextNote() {
		// Advances at least one step past the current index. For objects [NOTE, BAR, NOTE,
		// FINAL_BAR] starting at 0, it stops at 2; the next call reaches 3, steps to 4 (= size)
		// and breaks with FINAL_BAR, which sets accelerateToEnd and leaves the current note null.
		indexCurrentNotationObject++;
		
		// Running past the last object means every note was asked, so the level is cleared.
		if (indexCurrentNotationObject == notationObjects.size()) {
			clearLevel();
		} else {
			currentNotationObject = notationObjects.get(indexCurrentNotationObject);
			
			while (! currentNotationObject.type.equals(NotationObjectType.NOTE)) {
				indexCurrentNotationObject++;
				
				if (indexCurrentNotationObject == notationObjects.size()) {
					break;
				}
				
				currentNotationObject = notationObjects.get(indexCurrentNotationObject);
			}
			
			// The loop can also end on a non-note at the end of the list; in that case no note is
			// left to ask.
			if (! currentNotationObject.type.equals(NotationObjectType.NOTE)) {
				if (currentNotationObject.type.equals(NotationObjectType.FINAL_BAR)) {
					accelerateToEnd = true;
				}
				
				currentNotationObject = null;
			}
		}
		
		// Only the newly selected note's name label is shown and added to the hide-on-pause list.
		if (currentNotationObject != null) {
			currentNotationObject.label.setVisible(true);
			getActorsToHideOnPause().add(currentNotationObject.label);
		}
	}

	
	@Override
	public void render (final float delta) {
		super.render(delta);
		
		// The get-ready image is shown only before start; after that, the animated maestro plus
		// the angry overlay take its place.
		if (! isStarted() && ! isFinished() && ! isPaused()) {
			batch.draw(maestroGetReady, MAESTRO_BASIC_X, MAESTRO_BASIC_Y);
		} else if (!isFinished() && !isPaused()) {
			batch.draw(animationMaestroNormal.getCurrentFrame(delta), MAESTRO_BASIC_X, MAESTRO_BASIC_Y);
			
			if (maestroIsAngry > 0) {
				
				if (maestroAngryAlpha < 1) {
					maestroAngryAlpha += 0.01f;
				}
				
				if (maestroAngryAlpha > 1) {
					maestroAngryAlpha = 1;
				}
				
				maestroIsAngry -= 0.3f;
			} else {
				if (maestroAngryAlpha > 0) {
					maestroAngryAlpha -= 0.01f;
				}
				
				if (maestroAngryAlpha < 0f) {
					maestroAngryAlpha = 0;
				}
			}
			
			// The overlay is drawn with the fading alpha, and the batch color is reset so later
			// draws are not tinted.
			batch.setColor(1, 1, 1, maestroAngryAlpha);
			batch.draw(textureMaestroAngry, MAESTRO_BASIC_X, MAESTRO_BASIC_Y);
			batch.setColor(1, 1, 1, 1);
			
			if (accelerateToEnd) {
				addScore(1);
				
				// The growth compounds: after 70 frames speed is about doubled (1.01^70 ≈ 2.007).
				speed *= 1.01f;
			}
		}
		
		 
		if (!isPaused() && !isFinished()) {
			alphaMusicSheet += 0.05f;
			
			if (alphaMusicSheet > 1) {
				alphaMusicSheet = 1;
			}
		} else {
			alphaMusicSheet -= 0.05f;
			
			if (alphaMusicSheet < 0) {
				alphaMusicSheet = 0;
			}
		}
		
		batch.setColor(1,1,1,alphaMusicSheet);
		batch.draw(bgMusicSheet, 0, 410);
		
		
		// Movement and judging happen only while the level runs, but the staff fade above
		// continues when it is paused or finished.
		if (! isStarted() || isPaused() || isFinished()) {
			// Don't update anything when not started, paused or finished
		} else {
			if (! uiInitialized) {
				initUI();
			}
			
			int notationObjectsSize = notationObjects.size();
			
			for (int idxNotationObject = 0; idxNotationObject < notationObjectsSize; idxNotationObject++) {
				NotationObject notationObject = notationObjects.get(idxNotationObject);
				
				// Objects more than 100 px past the left edge are no longer moved or judged,
				// though their tomato and splat still update below.
				if (notationObject.image.getX() > -100) {
					
					// At the judging line, a FINAL_BAR ends the level, an unanswered note counts
					// as wrong, and a clef object swaps the clef image. Other non-notes and
					// correctly answered notes fade out, while wrongly answered notes stay to draw
					// a tomato.
					if (notationObject.image.getX() < timeSignatureX) {
						if (notationObject.type.equals(NotationObjectType.FINAL_BAR)) {
							clearLevel();
						} else if (notationObject.type.equals(NotationObjectType.NOTE) && ! notationObject.answered) {
							markAsWrong(notationObject);
							findNextNote();
						} else if (notationObject.type.equals(NotationObjectType.CLEF)) {
							removeNotationObject(notationObject);
							drawClef(notationObject.clef);
						} else if (! notationObject.type.equals(NotationObjectType.NOTE) 
									|| (
											notationObject.type.equals(NotationObjectType.NOTE) && notationObject.answered && notationObject.correct
										)
									)
						{
							removeNotationObject(notationObject);
						}
					}
					
					// A note that was not answered correctly and reaches x < 85 turns into a
					// tomato 60 px below and left of it. It also vanishes, which stops it moving,
					// and the tomato check ensures this happens only once.
					if (notationObject.type.equals(NotationObjectType.NOTE)
							&& (! notationObject.correct || ! notationObject.answered)
							&& notationObject.image.getX() < 85
							&& notationObject.imageTomato == null) {
						// Add tomato
						
						removeNotationObject(notationObject);
						
						notationObject.imageTomato = new Image(textureTomato);
						notationObject.imageTomato.setPosition(notationObject.image.getX() - 60, notationObject.image.getY() - 60);
						notationObject.imageTomato.addAction(Actions.sequence(Actions.fadeOut(0.0f), Actions.fadeIn(0.3f)));
						notationObject.tomatoSpeed = 1f;
						
						stage.addActor(notationObject.imageTomato);
						getActorsToHideOnPause().add(notationObject.imageTomato);
					} else {
						if (notationObject.imageTomato == null && ! notationObject.vanished) {
							
							float localSpeed = speed;
							
							// The fermata is checked per object, so the first object processed
							// after it expires clears the timestamp and resumes the music.
							if (fermataEndTimestamp != null) {
								if (fermataEndTimestamp > new Date().getTime()) {
									localSpeed = 0.5f;
								} else {
									fermataEndTimestamp = null;
									MusicLibrary.playBackgroundMusic();
								}
							}
							
							notationObject.image.setX(notationObject.image.getX() - localSpeed);
							
							if (notationObject.imageBg != null) {
								notationObject.imageBg.setX(notationObject.imageBg.getX() - localSpeed);
							}
						}
					}
				}
				
				// The tomato falls only after its fade-in reaches full alpha, moving 1, 1.5, 2 …
				// px per frame until y ≤ 170. It then hides once, angers the maestro by 50 and
				// starts the splat.
				if (notationObject.imageTomato != null && notationObject.imageTomato.getColor().a == 1) {
					if (notationObject.imageTomato.getY() > 170) {
						notationObject.imageTomato.setY(notationObject.imageTomato.getY() - notationObject.tomatoSpeed);
						notationObject.tomatoSpeed += 0.5f;
					} else if (notationObject.imageTomato.isVisible()) {
						maestroIsAngry += 50;
						notationObject.imageTomato.setVisible(false);
						
						notationObject.tomatoSplatFrame = 0f;
						
						SoundEffectsLibrary.play("splat.mp3");
						
						if (playServices != null) {
							playServices.incrementAchievement(Achievements.ANGRY_MAESTRO.getId(), 1);
						}
					}
				}
				
				if (notationObject.tomatoSplatFrame != null) {
					// Draw splat
					TextureRegion textureRegionTomatoSplat = animationTomatoSplat.getFrame(notationObject.tomatoSplatFrame.intValue());
					// The frame index advances 0.5 per render and is truncated by intValue, so
					// each splat frame shows for two renders; a null region marks the end of the
					// animation.
					notationObject.tomatoSplatFrame += 0.5f;
					
					if (textureRegionTomatoSplat != null) {
						batch.draw(textureRegionTomatoSplat, notationObject.imageTomato.getX(), notationObject.imageTomato.getY());
					} else {
						notationObject.tomatoSplatFrame = null;
					}
				}
				
				// The name and points labels follow the note image horizontally every frame.
				notationObject.label.setX(notationObject.image.getX());
				notationObject.labelPoints.setX(notationObject.image.getX());
				
				// Is it beign pointed by maestro? 
				if (currentNotationObject != null && notationObject.equals(currentNotationObject)) {
					TextureRegion pointerTexture = animationPointerBouncing.getCurrentFrame(delta);
					
					// The pointer is drawn 95 px above a stem-down note and 155 px above any
					// other, to clear the stem.
					batch.draw(pointerTexture, notationObject.image.getX() - 5, notationObject.stemDown ? notationObject.image.getY() + 95 : notationObject.image.getY() + 155);
				}
			}
			
			if (currentNotationObject != null && currentNotationObject.showAnswer && ! currentNotationObject.answered && currentNotationObject.image.getX() < KGlobal.BASE_WIDTH) {
				// The hint pointer sits over the correct button: for order 2, x = 2 * 128 + 360 =
				// 616, drawn at 661.
				int pointerX = currentNotationObject.note.getOrder(PreferencesManager.getNamingConvetion()) * buttonMoveXBy + firstButtonX;
				
				TextureRegion pointerTexture = animationPointerBouncingForButton.getCurrentFrame(delta);
				
				batch.draw(pointerTexture, (pointerX + 45), 190);
			}
			
			// Both images must already exist by the first running frame; re-queuing ToFrontAction
			// every frame keeps them above the scrolling objects.
			imageClef.addAction(new ToFrontAction());
			imageTimeSignature.addAction(new ToFrontAction());
		}
		
		// Sprite drawing ends here so the stage, with its buttons and labels, draws over the batch
		// content.
		batch.end();
		
		stage.act(delta);
		stage.draw();
	}
	
	private void removeNotationObject(NotationObject notationObject) {		
		// The vanished flag makes repeat calls do nothing, so render can call this on every frame
		// an object stays past the line.
		if (! notationObject.vanished) {
			notationObject.vanished = true;
			
			if (notationObject.label != null) {
				getActorsToHideOnPause().remove(notationObject.label);
				notationObject.label.addAction(Actions.sequence(Actions.fadeOut(0.3f), Actions.hide(), Actions.removeActor()));
			}
			
			if (notationObject.imageBg != null) {
				getActorsToHideOnPause().remove(notationObject.imageBg);
				notationObject.imageBg.addAction(Actions.sequence(Actions.fadeOut(0.3f), Actions.hide(), Actions.removeActor()));
			}
			
			getActorsToHideOnPause().remove(notationObject.image);
			// Each actor fades out for 0.3 s and is then removed from the stage; the image's
			// sequence also passes the object and the list to a RemoverAction.
			notationObject.image.addAction(Actions.sequence(Actions.fadeOut(0.3f), Actions.hide(), Actions.removeActor(), new RemoverAction(notationObject, notationObjects)));
		} 
	}
	
	public void loadParamters (Level level) {
		notationObjects = new ArrayList<NotationObject>();
		// The third argument is true exactly when no play services object is present.
		new LevelLoader().load(level, this, playServices == null);
	}
	
	@Override 
	protected void openPauseDialog() {
		super.openPauseDialog();
	}
	
	@Override
	public void clearLevel() {
		super.clearLevel();
	}
	
	@Override
	public void failLevel() {
		super.failLevel();
	}

	@Override
	public void dispose() {
		super.dispose();
		bgMusicSheet.dispose();
		maestroGetReady.dispose();
		textureMaestroAngry.dispose();
		textureTrebleClef.dispose();
		textureBassClef.dispose();
		textureTomato.dispose();
		animationPointerBouncing.dispose();
		animationPointerBouncingForButton.dispose();
		animationMaestroNormal.dispose();
		animationTomatoSplat.dispose();
		// Also frees every texture that drawTimeSignature loaded.
		for (Texture texture : textures) {
			texture.dispose();
		}
	}

	/**
	 * Any previous clef image is taken off the stage and out of the hide-on-pause list first, so
	 * only one clef is ever shown; the bass clef sits 5 px higher.
	 */
	protected void drawClef(Clef clef) {
		if (imageClef != null) {
			getActorsToHideOnPause().remove(imageClef);
			imageClef.addAction(Actions.sequence(Actions.hide(), Actions.removeActor()));
			imageClef.remove();
			imageClef = null;
		}
		
		if (clef.equals(Clef.TREBLE)) {
			imageClef = new Image(textureTrebleClef);
			imageClef.setPosition(215, 400);
		} else if (clef.equals(Clef.BASS)) {
			imageClef = new Image(textureBassClef);
			imageClef.setPosition(215, 405);
		}
		
		imageClef.setZIndex(999);
		stage.addActor(imageClef);
		getActorsToHideOnPause().add(imageClef);
	}
	
	protected void drawTimeSignature(int superior, int inferior) {
		// As with drawClef, the old image is dropped first, though its texture stays in textures
		// until dispose.
		if (imageTimeSignature != null) {
			getActorsToHideOnPause().remove(imageTimeSignature);
			imageTimeSignature.setVisible(false);
			imageTimeSignature.remove();
			imageTimeSignature = null;
		}
		
		StringBuilder sb = new StringBuilder();
		// The file name is built from the two numbers, so 3 and 4 give "symbol_time34.png". Each
		// call loads a new Texture, which dispose frees.
		sb.append("symbol_time").append(superior).append(inferior).append(".png");
		Texture textureTimeSignature = new Texture(Gdx.files.internal(sb.toString()));
		textures.add(textureTimeSignature);
		imageTimeSignature = new Image(textureTimeSignature);
		imageTimeSignature.setPosition(295, 425);
		imageTimeSignature.setZIndex(999);
		stage.addActor(imageTimeSignature);
		getActorsToHideOnPause().add(imageTimeSignature);
	}
}
