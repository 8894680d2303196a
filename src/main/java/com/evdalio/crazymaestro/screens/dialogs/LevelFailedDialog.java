/*
 * Builds and runs the end-of-level screen shown after a loss. The constructor works out the
 * following level, fades out the given actors and builds the UI through init(), which shows the
 * attempt's score and the stored high score without changing either. show() sends a banner and
 * analytics through PlayServices when present. result() stops background music, sets a new screen
 * for the menu, reload or forward button and disposes the finished level engine. playServices is
 * assigned at the end of construction and read in show(), not in init().
 */
package com.evdalio.crazymaestro.screens.dialogs;

import com.evdalio.crazymaestro.CrazyMaestroGame;
import com.evdalio.crazymaestro.animations.actions.ToFrontAction;
import com.evdalio.crazymaestro.levels.Difficulty;
import com.evdalio.crazymaestro.levels.Level;
import com.evdalio.crazymaestro.levels.LevelCatalog;
import com.evdalio.crazymaestro.levels.LevelGroup;
import com.evdalio.crazymaestro.levels.LevelStatus;
import com.evdalio.crazymaestro.levels.content.AbstractLevelEngine;
import com.evdalio.crazymaestro.screens.MainMenu;
import com.evdalio.crazymaestro.utils.MusicLibrary;
import com.evdalio.crazymaestro.utils.PreferencesManager;
import com.evdalio.crazymaestro.utils.SoundEffectsLibrary;
import com.evdalio.crazymaestro.utils.Translation;
import com.evdalio.crazymaestro.utils.googleplay.PlayServices;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import java.util.Set;

/**
 * Show when the user fails the level.
 * 
 */
public class LevelFailedDialog extends Dialog {
    private static final String TAG = "LevelFailedDialog";

    /**
     * Values attached to the three buttons through button() and compared in result().
     */
    private static final int RESULT_MENU = -3;
    private static final int RESULT_RELOAD = -2;
    private static final int RESULT_FORWARD = -1;

	private Level level;

    /** Score reached in the failed attempt. */
    private int score;
    /**
     * Read in show() only, as the analytics label.
     */
    private Difficulty difficulty;
    private Game game;
    private Stage stage;

    /**
     * Null when there is no next group or its first level is locked; init() then disables the
     * forward button.
     */
    private Level nextLevel;
    /**
     * Engine of the failed level; result() disposes it once the next screen is set.
     */
    private AbstractLevelEngine levelEngine;
    private int action;
    private PlayServices playServices;
    
    /**
     * Initialize the LevelFailedDialog and show the reached score to the user.
     * @param actorsToHide Actors to be hidden.
     */
    public LevelFailedDialog(Skin skin, String windowStyleName, int score,
            Level level, Difficulty difficulty, Set<Actor> actorsToHide, Game game, AbstractLevelEngine levelEngine) {
        // Empty title; the ribbon image added in init() takes its place.
        super("", skin, windowStyleName);
        Gdx.app.debug(TAG, "Constructing");

        setModal(true);
        setMovable(false);
        setResizable(false);

        this.game = game;
        this.level = level;
        this.levelEngine = levelEngine;
        this.difficulty = difficulty;
        // Shown as passed; no fermata bonus is added after a loss.
        this.score = score;
        
        // Get the next level.
        nextLevel = null;
        // Levels are numbered from 1, so the last level's number equals the group size and takes
        // the else branch.
        if (level.getNumber() < level.getGroup().getLevels().size()) { // Not last level of the group - next level
                                                                       // is normal level in this group.
            nextLevel = level.getGroup().getLevelByNumber(level.getNumber() + 1);
        } else { // Last level of the group - go to first level of the next group (if it is unlocked)
            // Null when no group has the following number, which leaves nextLevel null.
            LevelGroup nextGroup = LevelCatalog.getInstance().getLevelGroupByNumber(level.getGroup().getNumber() + 1);
            if (nextGroup != null && nextGroup.getLevelByNumber(1) != null
                    && !nextGroup.getLevelByNumber(1).getStatus().equals(LevelStatus.LOCKED)) {
                nextLevel = nextGroup.getLevelByNumber(1);
            }
        }

        // Hide actors configured to hide
        for (Actor actor : actorsToHide) {
            // Fades each actor over 0.3 s, then sets it invisible.
            actor.addAction(Actions.sequence(Actions.fadeOut(0.3f), Actions.hide()));
        }

        // Runs after nextLevel is set, since init() reads it to enable or disable the forward
        // button.
        init();
        
        System.gc();
        
        // Assigned after init() has run; show() reads it.
        this.playServices = ((CrazyMaestroGame) game).getPlayServices();
    }

    @Override
    protected void result(Object object) {
        SoundEffectsLibrary.play("click.mp3");
        // The Integer given to button() for the pressed button.
        action = (Integer) object;
        
        // Background music stops on any button, before the screen changes.
        MusicLibrary.stopBackgroundMusic();
        
        if (action == RESULT_MENU) {
            Gdx.app.debug(TAG, "Returning to the main menu");
            MainMenu mainMenu = new MainMenu(game);
            game.setScreen(mainMenu);
            mainMenu.openLevelSelectDialog();
            this.levelEngine.dispose();
            
        } else if (action == RESULT_RELOAD) {
            Gdx.app.debug(TAG, "Reloading level");

            // A fresh engine instance of the same level at the difficulty just played.
            game.setScreen(level.getNewLevelEngineInstance(game, levelEngine.getDifficulty()));

            this.levelEngine.dispose();

        } else if (action == RESULT_FORWARD) {
            Gdx.app.debug(TAG, "Advancing to the next level");
            // init() disables the forward button when nextLevel is null, so this branch expects a
            // next level.
            game.setScreen(nextLevel.getNewLevelEngineInstance(game, levelEngine.getDifficulty()));
            this.levelEngine.dispose();
        }
    }

    @Override
    public Dialog show(Stage stage) {
        Gdx.app.debug(TAG, "Showing");

        this.stage = stage;

        // Banner and analytics
        if (this.playServices != null) {
            this.playServices.showBanner();
            this.playServices.analyticsHit("Level Failed", "Level " + level.getGroup().getNumber() + "." + level.getNumber(), difficulty.name());
        }

        return super.show(stage);
    }

    @Override
    public void cancel() {
        Gdx.app.debug(TAG, "Cancelling");

        super.cancel();
    }

    /**
     * Lays out the ribbon and apology message, a table with the score and the stored high score,
     * and the menu, reload and forward buttons. Nothing is written to preferences here.
     */
    private void init() {
        Gdx.app.debug(TAG, "Initializing UI");
        
        Table starsTable = new Table();
        starsTable.row();
        
        Image ribbon = new Image();
        // Portuguese ribbon when the game language is PT; the default ribbon otherwise.
        ribbon.setDrawable(getSkin().newDrawable(CrazyMaestroGame.getLanguage().equals("PT") ? "label_level_failed_pt" : "label_level_failed"));
        starsTable.add(ribbon).padBottom(10);

        starsTable.row();
        Label labelFailed = new Label(Translation.getText("LBL_SORRY_TRY_AGAIN"), getSkin(), "LABEL");
        starsTable.add(labelFailed).padRight(75f).padLeft(75f);
        getContentTable().add(starsTable);
        
        getContentTable().row();
        Table scoresTable = new Table();
        scoresTable.align(Align.center);
        
        // Current score ////////////
        Label labelScore = new Label(Translation.getText("LBL_SCORE") +":", getSkin(), "LABEL_SMALL");
        labelScore.setAlignment(Align.right);
        scoresTable.add(labelScore).width(300f);
        Label labelScoreValue = new Label(this.score + "  ",  getSkin(), "LABEL_SMALL");
        labelScoreValue.setAlignment(Align.right);
        scoresTable.add(labelScoreValue).width(200f);
        scoresTable.row();
        
        // User's local high score ////////////
        Label labelHighScore = new Label(Translation.getText("LBL_YOUR_HIGH_SCORE") +":", getSkin(), "LABEL_SMALL");
        labelHighScore.setAlignment(Align.right);
        scoresTable.add(labelHighScore).width(300f);
        // Only read: a failed attempt never updates the local high score.
        int highScoreValue = PreferencesManager.getLevelLocalHighScore(level.getGroup().getNumber(), level.getNumber());
        
        Label labelHighScoreValue = new Label(highScoreValue + "  ",  getSkin(), "LABEL_SMALL");
        labelHighScoreValue.setAlignment(Align.right);
        scoresTable.add(labelHighScoreValue).width(200f);

        // A 50-high empty row spaces the score table from the buttons.
        scoresTable.row().height(50f);
        getContentTable().add(scoresTable);
        
        // Menu/reload/forward buttons
        
        Image menu = new Image();
        ImageButton buttonMenu = new ImageButton(getSkin(), "BUTTON_ROUND");
        menu.setDrawable(getSkin().newDrawable("icon_menu"));
        buttonMenu.add(menu);
        // button() registers the value that result() receives when this button is pressed.
        button(buttonMenu, RESULT_MENU);
        // Alpha drops to 0 at once, then the button fades in over 1 s after 0.5 s; reload and
        // forward follow after 1.25 s and 2 s.
        buttonMenu.addAction(Actions.sequence(
                Actions.fadeOut(0f),
                Actions.delay(0.5f),
                new ToFrontAction(),
                Actions.fadeIn(1f)));

        // Empty 100-wide cells space the three buttons apart.
        getButtonTable().add().width(100f);
        Image reload = new Image();
        ImageButton buttonReload = new ImageButton(getSkin(), "BUTTON_ROUND");
        reload.setDrawable(getSkin().newDrawable("icon_reload"));
        buttonReload.add(reload);
        button(buttonReload, RESULT_RELOAD);
        buttonReload.addAction(Actions.sequence(
                Actions.fadeOut(0f),
                Actions.delay(1.25f),
                new ToFrontAction(),
                Actions.fadeIn(1f)));
        
        getButtonTable().add().width(100f);
        Image forward = new Image();
        ImageButton buttonForward;
        if (nextLevel != null) {
            buttonForward = new ImageButton(getSkin(), "BUTTON_ROUND");
            forward.setDrawable(getSkin().newDrawable("icon_forward"));
        } else {
            buttonForward = new ImageButton(getSkin(), "BUTTON_ROUND_DISABLED");
            forward.setDrawable(getSkin().newDrawable("icon_forward_disabled"));
            buttonForward.setDisabled(true);
        }
        buttonForward.add(forward);
        button(buttonForward, RESULT_FORWARD);
        buttonForward.addAction(Actions.sequence(
                Actions.fadeOut(0f),
                Actions.delay(2f),
                new ToFrontAction(),
                Actions.fadeIn(1f)));
    }

}
