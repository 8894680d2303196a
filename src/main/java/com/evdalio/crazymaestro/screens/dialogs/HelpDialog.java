/*
 * Shows a full-screen help image in a modal window whose only control is a back button. create
 * picks the image from the naming convention preference, sets it as the window background and
 * passes the style to the private constructor, so instances come only from create. Showing
 * increments an achievement counter and displays the Play Services banner. The back button calls
 * result directly, which plays a click, hides the banner and removes the dialog from its stage.
 */
package com.evdalio.crazymaestro.screens.dialogs;

import com.evdalio.crazymaestro.levels.content.AchievementsUnlocker;
import com.evdalio.crazymaestro.utils.KGlobal;
import com.evdalio.crazymaestro.utils.PreferencesManager;
import com.evdalio.crazymaestro.utils.SoundEffectsLibrary;
import com.evdalio.crazymaestro.utils.googleplay.PlayServices;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class HelpDialog extends Dialog {

    private static final String TAG = "HelpDialog";
    private Button buttonBack;
    private PlayServices playServices;

    private HelpDialog(Skin skin, WindowStyle windowStyle, PlayServices playServices) {
        super("", windowStyle);

        Gdx.app.debug(TAG, "Constructing");

        this.playServices = playServices;

        setModal(true);
        setMovable(false);
        setResizable(false);

        // The window takes the full base resolution so the background image covers the screen.
        setWidth(KGlobal.BASE_WIDTH);
        setHeight(KGlobal.BASE_HEIGHT);

        buttonBack = new TextButton("", skin, "BUTTON_DENY");
        // The button is not registered with button(), so clicks reach result only through this
        // listener, with a null object that result never reads.
        buttonBack.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                result(null);
            }
        });
        // Negative padding offsets the button from its cell in the content table, placing it over
        // the background image rather than in the normal layout.
        getContentTable().add(buttonBack).padRight(-1150f).padTop(-580f);

    }

    @Override
    protected void result(Object object) {
        SoundEffectsLibrary.play("click.mp3");
        if(playServices != null) {
            playServices.hideBanner();
        }
        remove();
    }

    @Override
    public Dialog show(Stage stage) {
        Gdx.app.debug(TAG, "Showing");
        // Counted on every show, so opening the help repeatedly increases the counter each time.
        AchievementsUnlocker.getInstance().increaseThePerfectStudent();
        if(playServices != null) {
            playServices.showBanner();
        }
        return super.show(stage);
    }

    @Override
    public void cancel() {
        Gdx.app.debug(TAG, "Cancelling");
        if(playServices != null) {
            playServices.hideBanner();
        }
        super.cancel();
    }

    public static HelpDialog create(Skin skin, PlayServices playServices) {

        WindowStyle windowStyle = new WindowStyle();

        String helpFile = "notes_help_en.png";
        // LATIN selects the _pt image and GERMAN the _de image; any other value keeps the _en
        // image.
        if(PreferencesManager.getNamingConvetion().equals("LATIN")) {
            helpFile = "notes_help_pt.png";
        } else if(PreferencesManager.getNamingConvetion().equals("GERMAN")) {
            helpFile = "notes_help_de.png";
        }

        Image image = new Image(new Texture(Gdx.files.internal(helpFile)));
        windowStyle.background = image.getDrawable();
        windowStyle.titleFont = skin.getFont("FONT_GREY_SHADOW");

        return new HelpDialog(skin, windowStyle, playServices);

    }

}
