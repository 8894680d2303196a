/*
 * Shows a logo that drops from 400 units above the centre to the centre, bounces 50 units up and
 * back, then hands over to the main menu with a half-second fade. show starts the logo animation,
 * records the start time and initialises translations, preferences and sound effects, which the
 * MainMenu constructor reads when it is built later from render. About one second after show,
 * render calls switchToMainMenuScreen once, which builds the menu, fades this stage out, sets the
 * new screen and disposes this one on a later frame.
 */
package com.evdalio.crazymaestro.screens;

import com.evdalio.crazymaestro.utils.KGlobal;
import com.evdalio.crazymaestro.utils.PreferencesManager;
import com.evdalio.crazymaestro.utils.SoundEffectsLibrary;
import com.evdalio.crazymaestro.utils.Translation;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class SplashScreen implements Screen {

    private static final String TAG = "SplashScreen";

    private Game game;
    private Image logo;
    private Texture texture;
    private Stage stage;

    private long startTime;
    /**
     * The time check stays true on every later frame, so this flag is what limits the switch to a
     * single call.
     */
    private boolean alreadySwitchingToMainMenu = false;

    public SplashScreen(Game game) {
        Gdx.app.log(TAG, "Constructing");
        this.game = game;

        stage = new Stage(new StretchViewport(KGlobal.BASE_WIDTH, KGlobal.BASE_HEIGHT));

        texture = new Texture(Gdx.files.internal("logo_amoraesdevgames.png"));
        logo = new Image(texture);
        // The logo starts 400 units above centre; the first move in show brings it to centre over
        // one second.
        logo.setPosition(KGlobal.BASE_WIDTH / 2 - logo.getWidth() / 2, KGlobal.BASE_HEIGHT / 2 - logo.getHeight() / 2 + 400);

        stage.addActor(logo);
    }

    @Override
    public void render(float delta) {
        // The clear colour is given as 0-255 channel values divided by 255.
        Gdx.gl.glClearColor(2f / 255F, 119f / 255F, 189f / 255F, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act(delta);
        stage.draw();

        // The switch begins 1000 ms after show, while the 1.6-second logo sequence (1 s drop plus
        // two 0.3 s bounce moves) is still playing.
        if (TimeUtils.millis() > startTime + 1000 && !alreadySwitchingToMainMenu) {
            alreadySwitchingToMainMenu = true;
            // Render resets the clear colour at its top on each frame it still runs, so this white
            // only lasts until the next splash frame.
            Gdx.gl.glClearColor(1f, 1f, 1f, 1f);
            switchToMainMenuScreen();
        }
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void show() {
        Gdx.app.log(TAG, "Showing");
        MoveToAction actionMove = Actions.moveTo(KGlobal.BASE_WIDTH / 2 - logo.getWidth() / 2, KGlobal.BASE_HEIGHT / 2 - logo.getHeight() / 2, 1f);
        MoveToAction actionMove2 = Actions.moveTo(KGlobal.BASE_WIDTH / 2 - logo.getWidth() / 2, KGlobal.BASE_HEIGHT / 2 - logo.getHeight() / 2 + 50, 0.3f);
        MoveToAction actionMove3 = Actions.moveTo(KGlobal.BASE_WIDTH / 2 - logo.getWidth() / 2, KGlobal.BASE_HEIGHT / 2 - logo.getHeight() / 2, 0.3f);
        logo.addAction(Actions.sequence(actionMove, actionMove2, actionMove3));

        // Timing starts here rather than in the constructor, so the one-second wait counts from
        // when the screen is actually shown.
        startTime = TimeUtils.millis();

        // we can start to initialize some needed stuff in the meantime
        Translation.init();
        // These initialisations run before the one-second timer can fire, so they are done before
        // MainMenu is constructed.
        PreferencesManager.init();
        SoundEffectsLibrary.init();
    }

    @Override
    public void dispose() {
        Gdx.app.debug(TAG, "Disposing");
        logo = null;
        stage.dispose();
        texture.dispose();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    public void switchToMainMenuScreen() {
        Gdx.app.debug(TAG, "Switching to main menu");

        // The menu is built here, before the fade starts, so its textures and stage are loaded by
        // the time the fade finishes.
        final Screen newScreen = new MainMenu(game);

        SequenceAction sequenceAction = new SequenceAction();
        // The fade runs on the stage root, so the logo and anything else on this stage fade
        // together over half a second.
        sequenceAction.addAction(Actions.fadeOut(.5f));

        sequenceAction.addAction(
                Actions.run(
                        new Runnable() {
                            @Override
                            public void run() {
                                Gdx.app.debug(TAG, "Finished splash screen fade out and starting main menu");
                                // setScreen does not dispose the previous screen, so this screen
                                // disposes itself once the half-second fade ends, on the next
                                // frame, since render still draws the stage after this act.
                                game.setScreen(newScreen);
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        dispose();
                                    }
                                });
                            }
                        }
                )
        );

        stage.getRoot().addAction(sequenceAction);
    }
}
