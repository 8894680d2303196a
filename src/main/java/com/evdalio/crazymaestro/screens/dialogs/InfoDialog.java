/*
 * Shows the credits image full screen in a modal window with a single back button. create loads
 * credits.png, uses it as the window background and passes the style to the private constructor.
 * Showing displays the Play Services banner. Pressing back calls result directly, which plays a
 * click, hides the banner and removes the dialog, and cancel also hides the banner before the base
 * cancel runs.
 */
package com.evdalio.crazymaestro.screens.dialogs;

import com.evdalio.crazymaestro.utils.KGlobal;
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

public class InfoDialog extends Dialog {

    private static final String TAG = "InfoDialog";
    private Button buttonBack;
    private PlayServices playServices;

    private InfoDialog(Skin skin, WindowStyle windowStyle, PlayServices playServices) {
        super("", windowStyle);

        Gdx.app.debug(TAG, "Constructing");

        this.playServices = playServices;

        setModal(true);
        setMovable(false);
        setResizable(false);

        // Full base resolution, so the credits image fills the screen.
        setWidth(KGlobal.BASE_WIDTH);
        setHeight(KGlobal.BASE_HEIGHT);

        buttonBack = new TextButton("", skin, "BUTTON_DENY");
        // Not registered through button(), so this listener is the only path to result, passing
        // null, which result does not read.
        buttonBack.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                result(null);
            }
        });
        // Negative padding moves the button out of its cell and onto the image.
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

    public static InfoDialog create(Skin skin, PlayServices playServices) {
        WindowStyle windowStyle = new WindowStyle();
        String file = "credits.png";
        // A new texture is loaded on each call to create.
        Image image = new Image(new Texture(Gdx.files.internal(file)));
        windowStyle.background = image.getDrawable();
        windowStyle.titleFont = skin.getFont("FONT_GREY_SHADOW");
        return new InfoDialog(skin, windowStyle, playServices);
    }

}
