/*
 * Builds and runs the end-of-level screen shown after a win. The constructor stores an improved
 * star rating, hands the result to LevelUnlocker and AchievementsUnlocker, finds the following
 * level, fades out the given actors and builds the UI through init(). show() stops background
 * music and sends a banner, analytics and a preferences backup through PlayServices when present.
 * draw() advances the stage itself and paints the star row, fading earned stars in one after
 * another. result() turns the menu, reload and forward buttons into a new screen and disposes the
 * finished level engine.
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
import com.evdalio.crazymaestro.levels.content.AchievementsUnlocker;
import com.evdalio.crazymaestro.screens.MainMenu;
import com.evdalio.crazymaestro.utils.KGlobal;
import com.evdalio.crazymaestro.utils.LevelUnlocker;
import com.evdalio.crazymaestro.utils.MusicLibrary;
import com.evdalio.crazymaestro.utils.PreferencesManager;
import com.evdalio.crazymaestro.utils.SoundEffectsLibrary;
import com.evdalio.crazymaestro.utils.Translation;
import com.evdalio.crazymaestro.utils.googleplay.PlayServices;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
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
 * Show when the user defeats the level.
 * 
 */
public class LevelClearedDialog extends Dialog {
    private static final String TAG = "LevelClearedDialog";

    /**
     * Added to the y coordinate of every star in draw(), lifting the star row 40 units.
     */
    public static final int MOVEY = 40;

    /**
     * Values attached to the three buttons through button() and compared in result().
     */
    private static final int RESULT_MENU = -3;
    private static final int RESULT_RELOAD = -2;
    private static final int RESULT_FORWARD = -1;
    /**
     * Points per remaining fermata, added to the level score: 3 fermatas and a score of 500 give
     * 800.
     */
    private static final int FERMATA_SCORE = 100;

	/**
	 * Expected 1 to 3; draw() fades in the first star for at least 1, the second for at least 2
	 * and the third only for exactly 3, so 0 shows bases only.
	 */
	private int starsAchieved;
    private Level level;

    /** Score considering also the remaining fermatas' values. */
    private int score;
    /** Number of fermatas left when the level was cleared. */
    private int remainingFermatas;
    /**
     * Read in show() only, as the analytics label.
     */
    private Difficulty difficulty;
    private Game game;
    /**
     * Set in show(); draw() calls act() on it, so draw() depends on show() having run first.
     */
    private Stage stage;
    /**
     * Base textures are always drawn; the plain star textures are overlaid on them for each earned
     * star.
     */
    private TextureRegion firstStarBase;
    private TextureRegion secondStarBase;
    private TextureRegion thirdStarBase;
    private TextureRegion firstStar;
    private TextureRegion secondStar;
    private TextureRegion thirdStar;

    /**
     * Null when there is no next group or its first level is locked; init() then disables the
     * forward button.
     */
    private Level nextLevel;
    /**
     * Engine of the level just played; result() disposes it once the next screen is set.
     */
    private AbstractLevelEngine levelEngine;
    private int action;
    private PlayServices playServices;
    /**
     * Set from LevelUnlocker in the constructor and read by init() to choose the message under the
     * ribbon.
     */
    private boolean newLevelsUnlocked = false;

    /**
     * Initialize the LevelClearedDialog and show the achieved score stars to the user.
     * @param actorsToHide Actors to be hidden.
     */
    public LevelClearedDialog(Skin skin, String windowStyleName, int score, int starsAchieved, int remainingFermatas,
            int remainingLives, Difficulty difficulty, Level level, Set<Actor> actorsToHide, Game game, AbstractLevelEngine levelEngine) {
        // Empty title; the ribbon image added in init() takes its place.
        super("", skin, windowStyleName);
        Gdx.app.debug(TAG, "Constructing");

        setModal(true);
        setMovable(false);
        setResizable(false);

        this.game = game;
        this.level = level;
        this.difficulty = difficulty;
        this.levelEngine = levelEngine;
        this.score = (remainingFermatas * FERMATA_SCORE) + score;
        this.starsAchieved = starsAchieved;
        this.remainingFermatas = remainingFermatas;

        // Updates level status.
        if (starsAchieved <= level.getStatus().getStars()) {
            // A replay with no more stars than before keeps the stored status.
        } else if (starsAchieved == 1) {
            // Reached only when the new count beats the stored one, so a rating is never lowered:
            // a stored STARS2 followed by a one-star clear is kept, and a count outside 1 to 3
            // writes nothing.
            PreferencesManager.setLevelStatus(level.getGroup().getNumber(), level.getNumber(), LevelStatus.STARS1);
        } else if (starsAchieved == 2) {
            PreferencesManager.setLevelStatus(level.getGroup().getNumber(), level.getNumber(), LevelStatus.STARS2);
        } else if (starsAchieved == 3) {
            PreferencesManager.setLevelStatus(level.getGroup().getNumber(), level.getNumber(), LevelStatus.STARS3);
        }

        // Unlocks new levels if applicable.
        newLevelsUnlocked = LevelUnlocker.unlockAtLevelCleared(level.getGroup().getNumber(), level.getNumber(), ((CrazyMaestroGame) game).getPlayServices());

        // Unlock achievements relating to finishing the level.
        AchievementsUnlocker.getInstance().finishedLevel(level, starsAchieved, remainingFermatas, score, remainingLives,
                difficulty);

        // Get the next level.
        nextLevel = null;
        // Levels are numbered from 1, so the last level's number equals the group size: level 5 of
        // a 5-level group takes the else branch.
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
			// Fades each actor over 0.3 s, then sets it invisible so it no longer draws.
			actor.addAction(Actions.sequence(Actions.fadeOut(0.3f), Actions.hide()));
        }

        // Needed by init() to submit the total score.
        this.playServices = ((CrazyMaestroGame) game).getPlayServices();

        // Must run after nextLevel, newLevelsUnlocked and playServices are set, since init() reads
        // all three.
        init();
        
        System.gc();
    }

    @Override
    protected void result(Object object) {
        SoundEffectsLibrary.play("click.mp3");
        // The Integer given to button() for the pressed button.
        action = (Integer) object;
        
        if (action == RESULT_MENU) {
            Gdx.app.debug(TAG, "Returning to the main menu");
            MainMenu mainMenu = new MainMenu(game);
            game.setScreen(mainMenu);
            // The old engine is disposed only after the new screen has been set.
            this.levelEngine.dispose();
            mainMenu.openLevelSelectDialog();
            // Interstitial is shown only on the path back to the menu.
            if (this.playServices != null ) this.playServices.showInterstitial();
            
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

        // Music stops as soon as the dialog appears, before any button is pressed.
        MusicLibrary.stopBackgroundMusic();

        this.stage = stage;

        // Banner, analytics and preferences backup
        if (this.playServices != null) {
            this.playServices.showBanner();
            this.playServices.analyticsHit("Level Cleared", "Level " + level.getGroup().getNumber() + "." + level.getNumber(), difficulty.name());
            // Preferences were written in the constructor and init(), so the backup includes the
            // new status and high score.
            this.playServices.backupPreferences();
        }

        return super.show(stage);
    }

    @Override
    public void cancel() {
        Gdx.app.debug(TAG, "Cancelling");

        super.cancel();
    }

    /**
     * Lays out the ribbon and message, a score table of fermata bonus, score, high score and
     * total, and the menu, reload and forward buttons. It also writes a new local high score and
     * submits the total score, so it is called once, from the constructor.
     */
    private void init() {
        Gdx.app.debug(TAG, "Initializing UI");
        
        Table starsTable = new Table();
        starsTable.row();
        
        Image ribbon = new Image();
        // Portuguese ribbon when the game language is PT; the default ribbon otherwise.
        ribbon.setDrawable(getSkin().newDrawable(CrazyMaestroGame.getLanguage().equals("PT") ? 
        		"label_level_cleared_pt" : "label_level_cleared"));
        starsTable.add(ribbon).padBottom(110);

        starsTable.row();
        Label labelCongrats;
        if (this.newLevelsUnlocked) {
            labelCongrats = new Label(Translation.getText("LBL_NEW_LEVELS_UNLOCKED"), getSkin(), "LABEL");
        } else {
            labelCongrats = new Label(Translation.getText("LBL_CONGRATULATIONS"), getSkin(), "LABEL");
        }
        starsTable.add(labelCongrats);
        
        getContentTable().add(starsTable);
        
        getContentTable().row();
        Table scoresTable = new Table();
        scoresTable.align(Align.center);
        
        // Fermatas /////////////////
        Label labelFermatas = new Label(Translation.getText("LBL_FERMATAS") + " x " + this.remainingFermatas+":", getSkin(), "LABEL_SMALL");
        labelFermatas.setAlignment(Align.right);
        scoresTable.add(labelFermatas).width(300f);
        // Bonus alone, e.g. 3 fermatas show "300"; the trailing spaces pad the right-aligned
        // value.
        Label labelFermatasValue = new Label((this.remainingFermatas * FERMATA_SCORE) + "  ", getSkin(), "LABEL_SMALL");
        labelFermatasValue.setAlignment(Align.right);
        scoresTable.add(labelFermatasValue).width(200f);
        scoresTable.row();
        
        // Current score ////////////
        Label labelScore = new Label(Translation.getText("LBL_SCORE") +":", getSkin(), "LABEL_SMALL");
        labelScore.setAlignment(Align.right);
        scoresTable.add(labelScore).width(300f);
        // Already includes the fermata bonus added in the constructor.
        Label labelScoreValue = new Label(this.score + "  ",  getSkin(), "LABEL_SMALL");
        labelScoreValue.setAlignment(Align.right);
        scoresTable.add(labelScoreValue).width(200f);
        scoresTable.row();
        
        // User's local high score ////////////
        Label labelHighScore = new Label(Translation.getText("LBL_YOUR_HIGH_SCORE") +":", getSkin(), "LABEL_SMALL");
        labelHighScore.setAlignment(Align.right);
        scoresTable.add(labelHighScore).width(300f);
        int highScoreValue = PreferencesManager.getLevelLocalHighScore(level.getGroup().getNumber(), level.getNumber());
        boolean showNewHighScore = false;
        // Strictly greater: equalling the stored score is not a new high score and writes nothing.
        if (score > highScoreValue) {
        	highScoreValue = score;
        	showNewHighScore = true;
        	PreferencesManager.setLevelLocalHighScore(level.getGroup().getNumber(), level.getNumber(), highScoreValue);
        }
        Label labelHighScoreValue = new Label(highScoreValue + "  ",  getSkin(), "LABEL_SMALL");
        labelHighScoreValue.setAlignment(Align.right);
        scoresTable.add(labelHighScoreValue).width(200f);
        if (showNewHighScore) {
        	Image newHighScore = new Image();
            // A check icon in an extra column marks a new high score.
            newHighScore.setDrawable(getSkin().newDrawable("icon_accept_darkgrey"));
        	scoresTable.add(newHighScore);
        }
        scoresTable.row();
        
        // Total score ////////////
        Label labelTotalScore = new Label(Translation.getText("LBL_TOTAL_SCORE") +":", getSkin(), "LABEL_SMALL");
        labelTotalScore.setAlignment(Align.right);
        scoresTable.add(labelTotalScore).width(300f);
        // The level score is passed in; the returned value is both shown and submitted to Google
        // Play.
        int totalScore = PreferencesManager.getTotalScore(score);
        Label labelTotalScoreValue = new Label(totalScore + "  ",  getSkin(), "LABEL_SMALL");
        labelTotalScoreValue.setAlignment(Align.right);
        scoresTable.add(labelTotalScoreValue).width(200f);
        
        if (this.playServices != null) {
	        // Submit score to Google Play.
	        this.playServices.submitScore(totalScore);
        }
        
        getContentTable().add(scoresTable);

        // Star images and menu/reload/forward buttons
        this.firstStarBase = getSkin().getRegion("icon_star1_base");
        this.secondStarBase = getSkin().getRegion("icon_star2_base");
        this.thirdStarBase = getSkin().getRegion("icon_star3_base");
        this.firstStar = getSkin().getRegion("icon_star1");
        this.secondStar = getSkin().getRegion("icon_star2");
        this.thirdStar = getSkin().getRegion("icon_star3");
        
        Image menu = new Image();
        ImageButton buttonMenu = new ImageButton(getSkin(), "BUTTON_ROUND");
        menu.setDrawable(getSkin().newDrawable("icon_menu"));
        buttonMenu.add(menu);
        // button() registers the value that result() receives when this button is pressed.
        button(buttonMenu, RESULT_MENU);
        // Buttons appear in turn: menu after 1.5 s, reload after 2.25 s, forward after 3 s.
        buttonMenu.addAction(Actions.sequence(
                Actions.hide(),
                Actions.delay(1.5f),
                new ToFrontAction(),
                Actions.show()));

        // Empty 100-wide cells space the three buttons apart.
        getButtonTable().add().width(100f);
        Image reload = new Image();
        ImageButton buttonReload = new ImageButton(getSkin(), "BUTTON_ROUND");
        reload.setDrawable(getSkin().newDrawable("icon_reload"));
        buttonReload.add(reload);
        button(buttonReload, RESULT_RELOAD);
        getButtonTable().add().width(100f);
        buttonReload.addAction(Actions.sequence(
                Actions.hide(),
                Actions.delay(2.25f),
                new ToFrontAction(),
                Actions.show()));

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
        		Actions.hide(),
                Actions.delay(3f),
                new ToFrontAction(),
                Actions.show()));
        
    }
    
    /**
     * Alpha of each earned star, raised a little per frame in draw() and kept at 1 once reached.
     */
    float fade1 = 0f, fade2 = 0f, fade3 = 0f;
    
    @Override
    public void draw(Batch batch, float parentAlpha) {
    	// The dialog advances the stage itself with the frame delta on each draw.
    	stage.act(Gdx.graphics.getDeltaTime());
        super.draw(batch, parentAlpha);

        // Position of the middle star base; the first sits 90 left and 20 lower, the third 110
        // right and 20 lower, and all rise by MOVEY.
        int star2positionX = KGlobal.BASE_WIDTH / 2 - firstStarBase.getRegionWidth() / 2 - 12;
        int star2positionY = KGlobal.BASE_HEIGHT - 260;
        
        batch.draw(secondStarBase, star2positionX, star2positionY + MOVEY);
        batch.draw(firstStarBase, star2positionX - 90, star2positionY - 20 + MOVEY);
        batch.draw(thirdStarBase, star2positionX + 110, star2positionY - 20 + MOVEY);
        
        // Fade the achieved stars in one after another.
        if (starsAchieved >= 1) {
        	// The sound plays only on the frame the fade starts; at 0.03 per frame a star reaches
        	// full alpha in about 34 frames, where it is clamped to 1.
        	if (fade1 == 0) SoundEffectsLibrary.play("score.mp3");
        	if (fade1 < 1) fade1 += 0.03f;
            if (fade1 > 1) fade1 = 1;
            batch.setColor(1, 1, 1, fade1);
            
        	batch.draw(firstStar, star2positionX - 90, star2positionY - 20 + MOVEY);
        }
        // The second star waits until the first is fully opaque, and the third waits for the
        // second.
        if (starsAchieved >= 2 && fade1 >= 1) {
        	if (fade2 == 0) SoundEffectsLibrary.play("score.mp3");
        	if (fade2 < 1) fade2 += 0.03f;
            if (fade2 > 1) fade2 = 1;
            batch.setColor(1, 1, 1, fade2);
        	batch.draw(secondStar, star2positionX, star2positionY + MOVEY);
        }
        if (starsAchieved == 3 && fade2 >= 1) {
        	if (fade3 == 0) SoundEffectsLibrary.play("score.mp3");
        	if (fade3 < 1) fade3 += 0.03f;
            if (fade3 > 1) fade3 = 1;
            batch.setColor(1, 1, 1, fade3);
        	batch.draw(thirdStar, star2positionX + 110, star2positionY - 20 + MOVEY);
        }
        
        // Resets the batch tint so later drawing is not left translucent.
        batch.setColor(Color.WHITE);
    }

}
