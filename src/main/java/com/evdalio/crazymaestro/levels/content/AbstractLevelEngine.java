/*
 * Runs the shared frame of a level screen while a subclass plays the level itself. The constructor
 * builds one stage and one sprite batch over the same base-size camera, then adds the top bar, the
 * get-ready label and a back-key listener. show hands input to the stage and picks the music from
 * the difficulty, and each render advances the get-ready clock before beginning the batch.
 * Subclasses report progress through addScore, loseLife, clearLevel and failLevel, and the
 * finished flag lets only the first of clearLevel or failLevel open an ending dialog. Every way to
 * pause goes through openPauseDialog.
 */
package com.evdalio.crazymaestro.levels.content;

import com.evdalio.crazymaestro.CrazyMaestroGame;
import com.evdalio.crazymaestro.levels.Difficulty;
import com.evdalio.crazymaestro.levels.Level;
import com.evdalio.crazymaestro.screens.dialogs.LevelClearedDialog;
import com.evdalio.crazymaestro.screens.dialogs.LevelFailedDialog;
import com.evdalio.crazymaestro.screens.dialogs.PauseDialog;
import com.evdalio.crazymaestro.utils.KGlobal;
import com.evdalio.crazymaestro.utils.MusicLibrary;
import com.evdalio.crazymaestro.utils.MySkin;
import com.evdalio.crazymaestro.utils.Translation;
import com.evdalio.crazymaestro.utils.googleplay.PlayServices;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.HashSet;
import java.util.Set;

/**
 * Screen that runs a level: the top bar with level, hearts, score and pause button, the get-ready
 * phase, pausing, and the dialogs that end the level. Subclasses draw the level's content into the
 * batch, which render begins and the subclass ends before it acts and draws the stage.
 */
public abstract class AbstractLevelEngine extends ScreenAdapter {

	private static final String TAG = "AbstractLevelEngine";

	/**
	 * Package-visible because AchievementsUnlocker compares the fermatas left with it to award
	 * NO_FERMATA.
	 */
	static final int FERMATAS = 3;
	private static final int LIVES = 3;
	/**
	 * At 60 frames a second this is about 120 frames before the level starts.
	 */
	private static final float GET_READY_SECONDS = 2f;

	protected PlayServices playServices;
	/**
	 * Starts full; subclasses lower it, and the count left goes to LevelClearedDialog.
	 */
	protected int fermataCount = FERMATAS;

	private Game game;
	private Level level;
	private Difficulty difficulty;
	private int lives = LIVES;
	private int score = 0;
	private Stage stage;
	private SpriteBatch batch;
	private Skin skin;
	/**
	 * Handed to every dialog; a HashSet keeps one entry for an actor that is added twice.
	 */
	private Set<Actor> actorsToHideOnPause = new HashSet<Actor>();

	private Label labelGetReady;
	private Label labelScore;
	/**
	 * Ordered left to right, heart i at x 280 + 55 * i.
	 */
	private Image[] hearts = new Image[LIVES];

	/**
	 * Seconds of get-ready counted so far; it grows only while neither started nor paused.
	 */
	private float getReadyTime = 0;
	private boolean started = false;
	/**
	 * Written only through setPaused.
	 */
	private boolean paused = false;
	/**
	 * Set once by clearLevel or failLevel; afterwards no pause dialog and no second ending dialog
	 * opens.
	 */
	private boolean finished = false;

	public AbstractLevelEngine(Game game, Level level, Difficulty difficulty) {
		Gdx.app.debug(TAG, "Constructing");
		this.game = game;
		this.level = level;
		this.difficulty = difficulty;
		// The game must be a CrazyMaestroGame, or this cast throws.
		this.playServices = ((CrazyMaestroGame) game).getPlayServices();

		// Same coordinates for the stage and the batch, as in the main menu.
		OrthographicCamera cam = new OrthographicCamera(KGlobal.BASE_WIDTH, KGlobal.BASE_HEIGHT);
		// The stretch viewport keeps BASE_WIDTH by BASE_HEIGHT coordinates at any window size.
		stage = new Stage(new StretchViewport(KGlobal.BASE_WIDTH, KGlobal.BASE_HEIGHT, cam));
		batch = new SpriteBatch();
		batch.setProjectionMatrix(cam.combined);
		skin = MySkin.getInstance().getSkin();

		initTopBar();

		labelGetReady = new Label(Translation.getText("LBL_GET_READY"), skin, "LABEL_GIANT");
		// Centred horizontally from its preferred width; its bottom edge sits at mid-height.
		labelGetReady.setPosition(KGlobal.BASE_WIDTH / 2 - labelGetReady.getPrefWidth() / 2, KGlobal.BASE_HEIGHT / 2);
		stage.addActor(labelGetReady);

		// The back key is caught by the game and pauses the level.
		stage.addListener(new InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				if (keycode == Input.Keys.BACK) {
					openPauseDialog();
					// Handled, so the back key goes no further; any other key returns false and
					// passes on.
					return true;
				}
				return false;
			}
		});
	}

	private void initTopBar() {
		// Group 1, level 2 reads "Level 1.2" in English.
		Label labelLevel = new Label(Translation.getText("LBL_LEVEL") + " " + level.getGroup().getNumber() + "." + level.getNumber(),
				skin, "LABEL");
		labelLevel.setPosition(20, KGlobal.BASE_HEIGHT - 65);
		stage.addActor(labelLevel);

		for (int i = 0; i < LIVES; i++) {
			hearts[i] = new Image(skin.getDrawable("icon_heart"));
			// Hearts at x 280, 335 and 390.
			hearts[i].setPosition(280 + i * 55, KGlobal.BASE_HEIGHT - 60);
			stage.addActor(hearts[i]);
		}

		labelScore = new Label("0", skin, "TOP_POINTS_LABEL");
		labelScore.setAlignment(Align.center);
		// A fixed 220 by 60 box with centred text keeps a growing score in the same place.
		labelScore.setBounds(KGlobal.BASE_WIDTH - 370, KGlobal.BASE_HEIGHT - 75, 220, 60);
		stage.addActor(labelScore);

		ImageButton buttonPause = new ImageButton(skin, "BUTTON_ROUND");
		buttonPause.add(new Image(skin.getDrawable("icon_pause")));
		buttonPause.setPosition(KGlobal.BASE_WIDTH - 120, KGlobal.BASE_HEIGHT - 110);
		buttonPause.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				openPauseDialog();
			}
		});
		stage.addActor(buttonPause);
	}

	@Override
	public void show() {
		Gdx.app.debug(TAG, "Showing");
		// Until now the stage got no input, so the pause button and back key did nothing.
		Gdx.input.setInputProcessor(stage);

		String music;
		// EASY gets the largo track, HARD the allegro, any other difficulty the plain baroque one.
		switch (difficulty) {
		case EASY:
			music = MusicLibrary.BG_MUSIC_BAROQUE_LARGO;
			break;
		case HARD:
			music = MusicLibrary.BG_MUSIC_BAROQUE_ALLEGRO;
			break;
		default:
			music = MusicLibrary.BG_MUSIC_BAROQUE;
		}
		MusicLibrary.playBackgroundMusic(music, true);
	}

	/**
	 * Moves the get-ready phase on and begins the batch; the game has cleared the screen.
	 */
	@Override
	public void render(float delta) {
		// The clock stops while paused, and once started it never runs again.
		if (!started && !paused) {
			getReadyTime += delta;
			// The first frame that reaches two seconds starts the level and removes the label;
			// started keeps this from running twice.
			if (getReadyTime >= GET_READY_SECONDS) {
				started = true;
				labelGetReady.remove();
			}
		}

		// Begun on every frame, paused or not, so the subclass's end always has a begin to match.
		batch.begin();
	}

	@Override
	public void resize(int width, int height) {
		// Passing true re-centres the camera on the viewport after the resize.
		stage.getViewport().update(width, height, true);
	}

	/**
	 * The app going to the background pauses the level.
	 */
	@Override
	public void pause() {
		openPauseDialog();
	}

	protected void openPauseDialog() {
		// No pause after the level has ended, and no second dialog while already paused.
		if (!finished && !paused) {
			Gdx.app.debug(TAG, "Opening pause dialog");
			new PauseDialog(skin, "WINDOW_BUTTONS_INSIDE", level, actorsToHideOnPause, game, this).show(stage);
		}
	}

	protected void addScore(int points) {
		// The label shows the raw running total.
		score += points;
		labelScore.setText(String.valueOf(score));
	}

	/**
	 * Empties a heart; the level fails when none is left.
	 */
	protected void loseLife() {
		// At zero further calls do nothing, so failLevel is reached from here once.
		if (lives > 0) {
			lives--;
			// Hearts empty right to left: with 3 lives the first loss leaves 2 and empties
			// hearts[2] at x 390.
			hearts[lives].setDrawable(skin.getDrawable("icon_heart_empty"));
			if (lives == 0) {
				failLevel();
			}
		}
	}

	/**
	 * Ends the level once; the hearts left are its stars.
	 */
	public void clearLevel() {
		if (!finished) {
			Gdx.app.debug(TAG, "Level cleared");
			// Set before the dialog opens, so a failLevel in the same frame finds the level
			// already ended.
			finished = true;
			new LevelClearedDialog(skin, "WINDOW", score, lives, fermataCount, lives, difficulty, level, actorsToHideOnPause,
					game, this).show(stage);
		}
	}

	public void failLevel() {
		if (!finished) {
			Gdx.app.debug(TAG, "Level failed");
			finished = true;
			// After clearLevel this branch is skipped, so a cleared level cannot also fail.
			new LevelFailedDialog(skin, "WINDOW", score, level, difficulty, actorsToHideOnPause, game, this).show(stage);
		}
	}

	@Override
	public void dispose() {
		Gdx.app.debug(TAG, "Disposing");
		// The skin belongs to the MySkin instance and is left alone.
		stage.dispose();
		batch.dispose();
	}

	public Stage getStage() {
		return stage;
	}

	public Batch getBatch() {
		return batch;
	}

	public Set<Actor> getActorsToHideOnPause() {
		// The live set, so actors a subclass adds appear in every dialog opened later.
		return actorsToHideOnPause;
	}

	public Difficulty getDifficulty() {
		return difficulty;
	}

	public boolean isStarted() {
		return started;
	}

	public boolean isPaused() {
		return paused;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public boolean isFinished() {
		return finished;
	}

}
