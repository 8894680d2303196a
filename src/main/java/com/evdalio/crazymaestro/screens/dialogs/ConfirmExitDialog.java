/*
 * Asks the player to confirm leaving the game in a modal window with an accept and a deny button,
 * which ENTER and ESCAPE also trigger. Showing it displays the Play Services banner and sets a
 * showing flag. Picking an answer or cancelling hides the banner and clears the flag, so callers
 * can check isShowing to avoid opening it twice. Accepting stops the music, disposes the game and
 * exits the application, while denying removes the dialog from its stage.
 */
package com.evdalio.crazymaestro.screens.dialogs;

import com.evdalio.crazymaestro.utils.MusicLibrary;
import com.evdalio.crazymaestro.utils.SoundEffectsLibrary;
import com.evdalio.crazymaestro.utils.Translation;
import com.evdalio.crazymaestro.utils.googleplay.PlayServices;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;

public class ConfirmExitDialog extends Dialog {

    private static final String TAG = "ConfirmExitDialog";

    /**
     * True from show until result or cancel runs, and read through isShowing.
     */
    private boolean showing;

    private TextButton buttonConfirm;
    private TextButton buttonDeny;

    private Game game;

    private PlayServices playServices;

    public ConfirmExitDialog(Skin skin, String windowStyleName, Game game, PlayServices playServices) {
        super("", skin, windowStyleName);

        Gdx.app.debug(TAG, "Constructing");

        showing = false;

        this.game = game;
        this.playServices = playServices;

        setModal(true);
        setMovable(false);
        setResizable(false);

        Label label = new Label(Translation.getText("MSG_CONFIRM_EXIT"), skin, "LABEL");
        label.setAlignment(Align.center);

        buttonConfirm = new TextButton("", skin, "BUTTON_ACCEPT");
        // The Boolean given with each button and key is what Dialog passes to result as its
        // argument.
        this.button(buttonConfirm, true);

        buttonDeny = new TextButton("", skin, "BUTTON_DENY");
        this.button(buttonDeny, false);

        this.key(Input.Keys.ENTER, true);
        this.key(Input.Keys.ESCAPE, false);

        getContentTable().add(label);

    }

    @Override
    protected void result(Object object) {

        SoundEffectsLibrary.play("click.mp3");

        // Every result object registered in the constructor is a Boolean, so this unboxing only
        // ever sees true or false.
        boolean exit = (boolean) object;

        if(exit) {
            Gdx.app.debug(TAG, "Exiting game");
            MusicLibrary.stopBackgroundMusic();
            game.dispose();
            Gdx.app.exit();
        } else {
            // Denying only detaches the dialog from its stage, and the game keeps running.
            remove();
        }

        if(playServices != null) {
            playServices.hideBanner();
        }

        showing = false;

    }

    @Override
    public Dialog show(Stage stage) {
        Gdx.app.debug(TAG, "Showing");
        showing = true;
        if(playServices != null) {
            playServices.showBanner();
        }
        return super.show(stage);
    }

    @Override
    public void cancel() {
        Gdx.app.debug(TAG, "Cancelling");
        showing = false;
        if(playServices != null) {
            playServices.hideBanner();
        }
        super.cancel();
    }

    public boolean isShowing() {
        return showing;
    }


}
