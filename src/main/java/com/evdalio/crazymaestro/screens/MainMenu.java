/*
 * Builds the game's main menu as a scene2d stage at a fixed base resolution stretched to the
 * window, with a sprite batch drawing scrolling clouds, ground, title and an animated maestro
 * underneath the stage's widgets. Text buttons open the level select, options, help and exit
 * dialogs, and a round settings button shows or hides a small panel of music, sound and info
 * buttons whose states are saved through PreferencesManager. Achievements, leaderboard and
 * Facebook buttons exist only when the game supplies a PlayServices object. Each call to show
 * hands input to the stage, refreshes the total score label, attempts sign-in and starts the
 * background music.
 */
package com.evdalio.crazymaestro.screens;

import com.evdalio.crazymaestro.CrazyMaestroGame;
import com.evdalio.crazymaestro.animations.AnimationMaestroMainMenu;
import com.evdalio.crazymaestro.levels.LevelCatalog;
import com.evdalio.crazymaestro.levels.LevelGroup;
import com.evdalio.crazymaestro.screens.dialogs.ConfirmExitDialog;
import com.evdalio.crazymaestro.screens.dialogs.HelpDialog;
import com.evdalio.crazymaestro.screens.dialogs.InfoDialog;
import com.evdalio.crazymaestro.screens.dialogs.LevelSelectDialog;
import com.evdalio.crazymaestro.screens.dialogs.OptionsDialog;
import com.evdalio.crazymaestro.utils.KGlobal;
import com.evdalio.crazymaestro.utils.MusicLibrary;
import com.evdalio.crazymaestro.utils.MySkin;
import com.evdalio.crazymaestro.utils.PreferencesManager;
import com.evdalio.crazymaestro.utils.SoundEffectsLibrary;
import com.evdalio.crazymaestro.utils.Translation;
import com.evdalio.crazymaestro.utils.googleplay.PlayServices;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class MainMenu extends ScreenAdapter {

    private static final String TAG = "MainMenu";

    private Game game;
    private Stage stage;
    private SpriteBatch batch;
    private Texture gameTitle;
    private Texture bgGround;
    private Texture bgClouds;
    private AnimationMaestroMainMenu maestro;
    private Label labelScore;
    private ConfirmExitDialog exitDialog;
    private OptionsDialog optionsDialog;

    private PlayServices playServices;

    /**
     * Horizontal texel offset into the clouds texture; it only grows, one texel per xBgCloudsSpeed
     * rendered frames.
     */
    private int xBgClouds = 0;
    /**
     * Frame counter that runs from 0 up to xBgCloudsSpeed and then resets, deciding when xBgClouds
     * advances.
     */
    private int xBgCloudsIndex = 0;
    // number of rendered frames between each one-pixel scroll of the clouds
    private final int xBgCloudsSpeed = 4;

    public MainMenu(final Game game) {
        Gdx.app.debug(TAG, "Constructing");
        this.game = game;

        // The cast requires the game to be a CrazyMaestroGame; the returned services may be null,
        // which later code checks before adding the play services buttons or signing in.
        this.playServices = ((CrazyMaestroGame)game).getPlayServices();

        OrthographicCamera cam = new OrthographicCamera(KGlobal.BASE_WIDTH, KGlobal.BASE_HEIGHT);
        Viewport viewport = new StretchViewport(KGlobal.BASE_WIDTH, KGlobal.BASE_HEIGHT, cam);
        stage = new Stage(viewport);

        batch = new SpriteBatch();
        // The batch uses the same camera as the stage, so background sprites and buttons share one
        // base-resolution coordinate system.
        batch.setProjectionMatrix(cam.combined);

        gameTitle = new Texture(Gdx.files.internal("gametitle.png"));
        bgGround = new Texture(Gdx.files.internal("bg_ground.png"));
        bgClouds = new Texture(Gdx.files.internal("bg_clouds.png"));
        // Repeat wrapping lets the clouds region at render read past the texture's right edge and
        // continue from its left, so the offset can keep growing without the sky running out.
        bgClouds.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

        maestro = new AnimationMaestroMainMenu();

        // menu buttons
        final Skin skin = MySkin.getInstance().getSkin();

        Button buttonPlay = new TextButton(Translation.getText("BTN_START"), skin, "TEXT_BUTTON_GREEN");
        // The four menu buttons share x = 720 and are stacked 120 units apart, at 210, 330, 450
        // and 570 below the top edge.
        buttonPlay.setPosition(720, KGlobal.BASE_HEIGHT - 210);
        buttonPlay.addListener(
                new ChangeListener() {
                    public void changed(ChangeEvent event, Actor actor) {
                        SoundEffectsLibrary.play("click.mp3");
                        openLevelSelectDialog();
                    }
                }
        );
        stage.addActor(buttonPlay);

        Button buttonOptions = new TextButton(Translation.getText("BTN_OPTIONS"), skin, "TEXT_BUTTON_YELLOW");
        buttonOptions.setPosition(720, KGlobal.BASE_HEIGHT - 330);
        buttonOptions.addListener(
                new ChangeListener() {
                    public void changed(ChangeEvent event, Actor actor) {
                        // The options dialog is one instance built at the end of the constructor
                        // and reused; show centres it on the stage, and moveBy then raises it 40
                        // units, as the level select dialog is.
                        optionsDialog.show(stage);
                        optionsDialog.moveBy(0, 40);
                    }
                }
        );
        stage.addActor(buttonOptions);

        Button buttonHelp = new TextButton(Translation.getText("BTN_HELP"), skin, "TEXT_BUTTON_YELLOW");
        buttonHelp.setPosition(720, KGlobal.BASE_HEIGHT - 450);
        buttonHelp.addListener(
                new ChangeListener() {
                    public void changed(ChangeEvent event, Actor actor) {
                        // A fresh help dialog is built on every click rather than reused.
                        HelpDialog.create(skin, playServices).show(stage);
                    }
                }
        );
        stage.addActor(buttonHelp);

        Button buttonExit = new TextButton(Translation.getText("BTN_EXIT"), skin, "TEXT_BUTTON_RED");
        buttonExit.setPosition(720, KGlobal.BASE_HEIGHT - 570);
        buttonExit.addListener(
                new ChangeListener() {
                    public void changed(ChangeEvent event, Actor actor) {
                        SoundEffectsLibrary.play("click.mp3");

                        // The exit dialog is a single reused instance, so this guard stops a
                        // second click from showing it again while it is already open.
                        if (!exitDialog.isShowing()) {
                            exitDialog.show(stage);
                        }
                    }
                }
        );
        stage.addActor(buttonExit);

        // music/sound buttons
        final Image settingsBackground = new Image(skin.newDrawable("background_settings"));
        // The panel background starts hidden; its visibility is the flag the settings button reads
        // to decide whether the panel is open.
        settingsBackground.setPosition(KGlobal.BASE_WIDTH - 110, 20);
        settingsBackground.setVisible(false);
        stage.addActor(settingsBackground);

        Drawable imageMusic = skin.newDrawable("icon_music_blue");
        Drawable imageMusicDisabled = skin.newDrawable("icon_music_blue_disabled");
        // The third drawable is the checked image, so a checked music or sound button means that
        // output is turned off.
        final Button buttonDisableMusic = new ImageButton(imageMusic, imageMusic, imageMusicDisabled);

        Drawable imageSound = skin.newDrawable("icon_sound_blue");
        Drawable imageSoundDisabled = skin.newDrawable("icon_sound_blue_disabled");
        final Button buttonDisableSound = new ImageButton(imageSound, imageSound, imageSoundDisabled);


        Drawable imageInfo = skin.newDrawable("icon_info_blue");
        final Button buttonInfo = new ImageButton(imageInfo, imageInfo);

        buttonDisableMusic.setBackground(imageMusic);
        buttonDisableMusic.setPosition(KGlobal.BASE_WIDTH - 92, 140);
        // The checked state is set from the saved preference before the listener is attached;
        // setChecked fires a change event, and adding the listener first would make this startup
        // sync write the preference and start or stop music.
        if (PreferencesManager.getMusic()) {
            buttonDisableMusic.setChecked(false);
        } else {
            buttonDisableMusic.setChecked(true);
        }
        buttonDisableMusic.setVisible(false);
        buttonDisableMusic.addListener(
                new ChangeListener() {
                    public void changed(ChangeEvent event, Actor actor) {
                        // By the time the listener runs the click has already flipped the checked
                        // state, so unchecked here means the user has just turned music back on.
                        if (!buttonDisableMusic.isChecked()) {
                            Gdx.app.debug(TAG, "Enabling background music");
                            SoundEffectsLibrary.play("click.mp3");

                            PreferencesManager.setMusic(true);
                            MusicLibrary.playBackgroundMusic("music_baroque.mp3");
                        } else {
                            Gdx.app.debug(TAG, "Disabling background music");
                            SoundEffectsLibrary.play("click.mp3");

                            PreferencesManager.setMusic(false);
                            MusicLibrary.stopBackgroundMusic();
                        }

                        // Each panel button closes the whole panel after acting, hiding the
                        // background and all three buttons together.
                        settingsBackground.setVisible(false);
                        buttonDisableMusic.setVisible(false);
                        buttonDisableSound.setVisible(false);
                        buttonInfo.setVisible(false);
                    }
                }
        );
        stage.addActor(buttonDisableMusic);

        buttonDisableSound.setBackground(imageSound);
        buttonDisableSound.setPosition(KGlobal.BASE_WIDTH - 92, 215);
        if (PreferencesManager.getSoundEffects()) {
            buttonDisableSound.setChecked(false);
        } else {
            buttonDisableSound.setChecked(true);
        }
        buttonDisableSound.setVisible(false);
        buttonDisableSound.addListener(
                new ChangeListener() {
                    public void changed(ChangeEvent event, Actor actor) {
                        // The click sound is requested after sound effects are switched on and
                        // before they are switched off, so in both directions it is played while
                        // the setting is still enabled.
                        if (!buttonDisableSound.isChecked()) {
                            Gdx.app.debug(TAG, "Enabling sound effects");
                            PreferencesManager.setSoundEffects(true);
                            SoundEffectsLibrary.play("click.mp3");
                        } else {
                            Gdx.app.debug(TAG, "Disabling sound effects");
                            SoundEffectsLibrary.play("click.mp3");
                            PreferencesManager.setSoundEffects(false);
                        }

                        settingsBackground.setVisible(false);
                        buttonDisableMusic.setVisible(false);
                        buttonDisableSound.setVisible(false);
                        buttonInfo.setVisible(false);
                    }
                }
        );
        stage.addActor(buttonDisableSound);


        // The info button sits 8 units further right than the music and sound buttons, which share
        // BASE_WIDTH - 92.
        buttonInfo.setPosition(KGlobal.BASE_WIDTH - 84, 280);
        buttonInfo.setVisible(false);
        buttonInfo.addListener(
                new ChangeListener() {
                    public void changed(ChangeEvent event, Actor actor) {
                        SoundEffectsLibrary.play("click.mp3");

                        settingsBackground.setVisible(false);
                        buttonDisableMusic.setVisible(false);
                        buttonDisableSound.setVisible(false);
                        buttonInfo.setVisible(false);

                        // The panel is hidden before a new info dialog is shown on top of the
                        // stage.
                        InfoDialog.create(skin, playServices).show(stage);
                    }
                }
        );
        stage.addActor(buttonInfo);

        Button buttonSettings = new ImageButton(skin, "BUTTON_ROUND");
        buttonSettings.add(new Image(skin.newDrawable("icon_settings")));
        buttonSettings.setPosition(KGlobal.BASE_WIDTH - 120, 20);
        buttonSettings.addListener(
                new ChangeListener() {
                    public void changed(ChangeEvent event, Actor actor) {
                        SoundEffectsLibrary.play("click.mp3");

                        // The background's visibility drives the toggle, and the four actors
                        // always change visibility as a group, so they never drift out of step.
                        if (settingsBackground.isVisible()) {
                            settingsBackground.setVisible(false);
                            buttonDisableMusic.setVisible(false);
                            buttonDisableSound.setVisible(false);
                            buttonInfo.setVisible(false);
                        } else {
                            settingsBackground.setVisible(true);
                            buttonDisableMusic.setVisible(true);
                            buttonDisableSound.setVisible(true);
                            buttonInfo.setVisible(true);
                        }
                    }
                }
        );
        stage.addActor(buttonSettings);

        if (playServices != null) {
            // play services buttons are only added when the services are available
            Button buttonAchievements = new ImageButton(skin, "BUTTON_ROUND");
            buttonAchievements.add(new Image(skin.newDrawable("icon_achievements")));
            // Round buttons are laid out leftwards in 120-unit steps from the settings button:
            // 120, 240, 360 and 480 units in from the right edge.
            buttonAchievements.setPosition(KGlobal.BASE_WIDTH - 240, 20);
            buttonAchievements.addListener(
                    new ChangeListener() {
                        public void changed(ChangeEvent event, Actor actor) {
                            SoundEffectsLibrary.play("click.mp3");
                            playServices.showAchievements();
                        }
                    }
            );
            stage.addActor(buttonAchievements);

            Button buttonLeaderboard = new ImageButton(skin, "BUTTON_ROUND");
            buttonLeaderboard.add(new Image(skin.newDrawable("icon_leaderboard")));
            buttonLeaderboard.setPosition(KGlobal.BASE_WIDTH - 360, 20);
            buttonLeaderboard.addListener(
                    new ChangeListener() {
                        public void changed(ChangeEvent event, Actor actor) {
                            SoundEffectsLibrary.play("click.mp3");
                            playServices.showScore();
                        }
                    }
            );
            stage.addActor(buttonLeaderboard);

            Button buttonFacebook = new ImageButton(skin, "BUTTON_FACEBOOK");
            buttonFacebook.setPosition(KGlobal.BASE_WIDTH - 480, 20);
            buttonFacebook.addListener(
                    new ChangeListener() {
                        public void changed(ChangeEvent event, Actor actor) {
                            SoundEffectsLibrary.play("click.mp3");
                            playServices.openFacebook();
                        }
                    }
            );
            stage.addActor(buttonFacebook);
        }

        // The "..." text is only a placeholder; show replaces it with the translated total score
        // each time the menu appears.
        labelScore = new Label("...", skin, "LABEL_SMALL");
        labelScore.setPosition(KGlobal.BASE_WIDTH - 550, KGlobal.BASE_HEIGHT - 80);
        labelScore.setSize(500, 80);
        // The 500-unit wide label is right-aligned, so the end of the score text sits 50 units
        // from the right edge whatever its length.
        labelScore.setAlignment(Align.right);
        stage.addActor(labelScore);

        // Both dialogs are built last; the listeners above only dereference them when clicked,
        // which is after the constructor has finished.
        exitDialog = new ConfirmExitDialog(skin, "WINDOW_BUTTONS_INSIDE", game, playServices);
        optionsDialog = new OptionsDialog(skin, "WINDOW", playServices);

    }

    @Override
    public void render(float delta) {
        batch.begin();

        // A new region is allocated each frame; it starts xBgClouds texels into the texture, so
        // after 400 frames at a speed of 4 the offset is 100 and the sky appears shifted 100 units
        // left.
        TextureRegion cloudsRegion = new TextureRegion(bgClouds, xBgClouds, 0, KGlobal.BASE_WIDTH + xBgClouds, KGlobal.BASE_HEIGHT);
        batch.draw(cloudsRegion, 0, 0);
        xBgCloudsIndex++;
        // With a speed of 4 the counter goes 1, 2, 3, 4, then the offset increments and the
        // counter resets, moving the clouds one texel every fourth frame, which is 15 texels a
        // second at 60 frames per second.
        if (xBgCloudsSpeed == xBgCloudsIndex) {
            xBgClouds++;
            xBgCloudsIndex = 0;
        }

        // Draw order sets layering: clouds first, then ground, title and maestro over them, with
        // the stage drawn after the batch ends so every button appears on top.
        batch.draw(bgGround, 0, 0);
        batch.draw(gameTitle, 20, KGlobal.BASE_HEIGHT - 245);
        // The animation is advanced by the frame delta to choose which frame to draw.
        TextureRegion maestroTexture = maestro.getCurrentFrame(delta);
        batch.draw(maestroTexture, 15, 0);


        batch.end();

        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true re-centres the camera, which the stage and the batch both use.
        stage.getViewport().update(width, height, true);
    }


    @Override
    public void show() {
        Gdx.app.debug(TAG, "Showing");
        Gdx.input.setInputProcessor(stage);

        // Refreshing here, rather than only in the constructor, makes a score earned in a level
        // show up when the menu is shown again.
        if (labelScore != null) {
            labelScore.setText(Translation.getText("LBL_TOTAL_SCORE") + ": " + PreferencesManager.getTotalScore());
        }

        // Sign-in is tried only when services exist and report not signed in; any exception is
        // logged so the menu still finishes showing and starts its music.
        if (playServices != null && (!playServices.isSignedIn())) {
            try {
                playServices.signIn();
            } catch (Exception e) {
                Gdx.app.error(TAG, "SignIn error", e);
            }
        }

        MusicLibrary.playBackgroundMusic("music_baroque.mp3");
    }

    @Override
    public void dispose() {
        Gdx.app.debug(TAG, "Disposing");
        // Releases the stage, batch, the three textures and the maestro animation created in the
        // constructor.
        stage.dispose();
        batch.dispose();
        gameTitle.dispose();
        bgGround.dispose();
        bgClouds.dispose();
        maestro.dispose();
    }

    /**
     * Opens the level select dialog for the current level group
     */
    public void openLevelSelectDialog() {
        Gdx.app.debug(TAG, "Opening level select dialog");

        // The level group comes from the saved current group number, and a new dialog is built per
        // click, given this screen and the game so it can act on them.
        LevelGroup currenteLevelGroup = LevelCatalog.getInstance().getLevelGroupByNumber(PreferencesManager.getCurrentLevelGroup());
        LevelSelectDialog dialog = new LevelSelectDialog(MySkin.getInstance().getSkin(), "WINDOW", currenteLevelGroup, this, game, playServices);
        dialog.show(stage);
        dialog.moveBy(0, 40);

    }
}
