/*
 * Lets the player pick EASY, MEDIUM or HARD for a chosen level, or go back to level selection, in
 * a modal window. A button click passes its negative result code to result, which only stores it.
 * The dialog then calls hide, and the override there acts on the stored code. Going back opens a
 * LevelSelectDialog for the level's group on the stage saved by show, so show must run before any
 * button is pressed. Picking a difficulty builds the level's engine screen, switches the game to
 * it and disposes the main menu.
 */
package com.evdalio.crazymaestro.screens.dialogs;

import com.evdalio.crazymaestro.CrazyMaestroGame;
import com.evdalio.crazymaestro.levels.Difficulty;
import com.evdalio.crazymaestro.levels.Level;
import com.evdalio.crazymaestro.screens.MainMenu;
import com.evdalio.crazymaestro.utils.MusicLibrary;
import com.evdalio.crazymaestro.utils.SoundEffectsLibrary;
import com.evdalio.crazymaestro.utils.Translation;
import com.evdalio.crazymaestro.utils.googleplay.PlayServices;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public class DifficultSelectDialog extends Dialog {

    private static final String TAG = "DifficultSelectDialog";

    /**
     * Negative result codes for the four buttons, which hide compares against the stored action.
     */
    private static final int RESULT_MENU = -1;
    private static final int RESULT_EASY = -2;
    private static final int RESULT_MEDIUM = -3;
    private static final int RESULT_HARD = -4;

    /**
     * Stage this dialog was last shown on, kept so hide can show the level selection on the same
     * stage.
     */
    private Stage stage;

    private Level level;

    private Game game;

    private MainMenu mainMenu;

    private PlayServices playServices;

    /**
     * Result code of the last pressed button, set by result and read by hide; it starts at 0.
     */
    private int action;

    public DifficultSelectDialog(Skin skin, String windowStyleName, Level level, MainMenu mainMenu, Game game, PlayServices playServices) {
        super("", skin, windowStyleName);

        Gdx.app.debug(TAG, "Constructing");

        setModal(true);
        setMovable(false);
        setResizable(false);

        this.game = game;
        this.mainMenu = mainMenu;
        this.level = level;
        this.playServices = playServices;

        initUI();

    }

    @Override
    protected void result(Object object) {

        SoundEffectsLibrary.play("click.mp3");

        this.action = (int) object;
    }

    @Override
    public void hide() {

        // Only the menu branch calls super.hide; when a difficulty is picked, the screen is
        // switched and the main menu disposed instead.
        if(action == RESULT_MENU) {

            Gdx.app.debug(TAG, "Hiding");

            LevelSelectDialog windowInitial = new LevelSelectDialog(getSkin(), "WINDOW", level.getGroup(), mainMenu, game, playServices);
            windowInitial.show(stage);
            // Shifts the newly shown, centered level window up by 40 units.
            windowInitial.moveBy(0, 40f);
            super.hide();

        } else {

            Gdx.app.debug(TAG, "Difficulty selected");

            try {

                // Any code outside the three difficulty codes, such as the initial 0, leaves the
                // default EASY.
                Difficulty difficulty = Difficulty.EASY;
                switch (action) {
                    case RESULT_EASY: {
                        difficulty = Difficulty.EASY;
                        break;
                    }
                    case RESULT_MEDIUM: {
                        difficulty = Difficulty.MEDIUM;
                        break;
                    }
                    case RESULT_HARD: {
                        difficulty = Difficulty.HARD;
                        break;
                    }
                }

                MusicLibrary.stopBackgroundMusic();
                // If creating the engine throws, the catch below logs it, the screen stays
                // unchanged and the main menu is not disposed, but the background music has
                // already been stopped.
                game.setScreen(level.getNewLevelEngineInstance(game, difficulty));
                mainMenu.dispose();

            } catch (Exception e) {
                Gdx.app.error(TAG, "Engine Class constructor error", e);
            }

        }


    }

    @Override
    public Dialog show(Stage stage) {
        Gdx.app.debug(TAG, "Showing");
        this.stage = stage;
        return super.show(stage);
    }

    @Override
    public Dialog show(Stage stage, Action action) {
        Gdx.app.debug(TAG, "Showing");
        this.stage = stage;
        return super.show(stage, action);
    }

    @Override
    public void cancel() {
        Gdx.app.debug(TAG, "Cancelling");
        super.cancel();
    }

    private void initUI() {

        Gdx.app.debug(TAG, "Initializing UI");

        this.getContentTable().row().colspan(2);

        Table table = new Table();
        Image imageRibbon = new Image();
        // The ribbon uses a separate drawable when the game language is PT.
        imageRibbon.setDrawable(getSkin().newDrawable(CrazyMaestroGame.getLanguage().equals("PT") ? "label_difficult_select_pt" : "label_difficult_select"));
        table.add(imageRibbon);
        getContentTable().add(table);

        this.getContentTable().row().colspan(2);

        this.getContentTable().row();

        TextButton buttonEasy = new TextButton(Translation.getText("LBL_EASY"), getSkin(), "TEXT_BUTTON_GREEN");
        this.button(buttonEasy, RESULT_EASY);

        // Each row call puts the next button on its own line, stacking easy, medium, hard and the
        // back button vertically.
        this.getButtonTable().row();

        TextButton buttonMedium = new TextButton(Translation.getText("LBL_MEDIUM"), getSkin(), "TEXT_BUTTON_YELLOW");
        this.button(buttonMedium, RESULT_MEDIUM);

        this.getButtonTable().row();

        TextButton buttonHard = new TextButton(Translation.getText("LBL_HARD"), getSkin(), "TEXT_BUTTON_RED");
        this.button(buttonHard, RESULT_HARD);


        this.getButtonTable().row();

        Image imageMenu = new Image();
        imageMenu.setDrawable(getSkin().newDrawable("icon_left"));
        ImageButton buttonMenu = new ImageButton(getSkin(), "BUTTON_ROUND");
        buttonMenu.add(imageMenu);
        // The round back button holds the icon_left drawable and yields RESULT_MENU.
        this.button(buttonMenu, RESULT_MENU);

    }

}
