/*
 * Pauses a running level. Building the dialog fades out the given actors, and show() pauses the
 * music and the level engine and shows the banner. Its four buttons resume, restart at the same
 * difficulty, return to the main menu's level selection, or open help; result() stores the choice
 * and the overridden hide() acts on it. Every choice but help fades the actors back in and hides
 * the banner, while help leaves this dialog up and shows a HelpDialog, created on first use, on
 * the stage saved by show().
 */
package com.evdalio.crazymaestro.screens.dialogs;

import com.evdalio.crazymaestro.CrazyMaestroGame;
import com.evdalio.crazymaestro.levels.Level;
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
import com.badlogic.gdx.utils.Align;

import java.util.Set;

public class PauseDialog extends Dialog {
	private static final String TAG = "PauseDialog";

	private static final int RESULT_PLAY = -1;
	private static final int RESULT_RELOAD = -2;
	private static final int RESULT_MENU = -3;
	private static final int RESULT_HELP = -4;

	private Skin skin;
	private Game game;
	private Stage stage;
	private HelpDialog helpDialog;
	private Level level;
	private PlayServices playServices;
	private AbstractLevelEngine levelEngine;
	private Set<Actor> actorsToHide;
	
	private int action;
    
    public PauseDialog (Skin skin, String windowStyleName, Level level, Set<Actor> actorsToHide, Game game, 
    		AbstractLevelEngine levelEngine)
    {
        super("", skin, windowStyleName);
		Gdx.app.debug(TAG, "Constructing");
        
        this.setModal(true);
        this.setMovable(false);
        this.setResizable(false);
        this.game = game;
        this.level = level;
        this.levelEngine = levelEngine;
        this.skin = skin;
        this.actorsToHide = actorsToHide;
        // Requires game to be a CrazyMaestroGame, or this cast throws.
        this.playServices = ((CrazyMaestroGame)game).getPlayServices();
        
        init();
    }
	
	@Override
	protected void result(Object object) {
		SoundEffectsLibrary.play("click.mp3");
		
		action = (Integer)object;
	}
    
    @Override
    public void hide () {
		Gdx.app.debug(TAG, "Hiding");
		
		// Help does not call super.hide(), so this dialog stays open beneath the help dialog and
		// the engine stays paused.
		if (action == RESULT_HELP) {
			if (helpDialog == null) {
				// Created once and reused on later help requests.
				helpDialog = HelpDialog.create(skin, playServices);
			}
			helpDialog.show(stage);
		} else {
			// show actors back
			for (Actor actor: actorsToHide) {
				// Reverses the fade done in init(), using the same 0.3-second duration.
				actor.addAction(Actions.sequence(Actions.show(), Actions.fadeIn(0.3f)));
			}
			
			// The banner shown on pausing leaves with the dialog.
			if (playServices != null) {
				playServices.hideBanner();
			}
			
			if (action == RESULT_PLAY) {
				// continue playing the game
				Gdx.app.debug(TAG, "Unpausing level");
				levelEngine.setPaused(false);
				
				// Background music resumes only when the music preference is on; show() paused it
				// regardless.
				if (PreferencesManager.getMusic()) {
					MusicLibrary.playBackgroundMusic();
				}
				
				// hide dialog
	            super.hide();
	    		
			} else if (action == RESULT_MENU) {
				// leave the game
	    		Gdx.app.debug(TAG, "Returning to the main menu");
	    		MusicLibrary.stopBackgroundMusic();
	    		MainMenu mainMenu = new MainMenu(game);
	    		// The new main menu is made the current screen before its level select dialog
	    		// opens, and the old engine is disposed only after that.
	    		game.setScreen(mainMenu);
	    		mainMenu.openLevelSelectDialog();
	    		
	    		// clear used memory
	    		levelEngine.dispose();
			} else if (action == RESULT_RELOAD) {
				// reload the game
	    		Gdx.app.debug(TAG, "Reloading level");
	    		MusicLibrary.stopBackgroundMusic();
	    		// A fresh engine for the same level keeps the current difficulty; the old engine
	    		// is disposed after the switch.
	    		game.setScreen(level.getNewLevelEngineInstance(game, levelEngine.getDifficulty()));
	    		
	    		// clear used memory
	    		levelEngine.dispose();
			}
		}
    }
    
    @Override
    public Dialog show (Stage stage) {
		Gdx.app.debug(TAG, "Showing");
		MusicLibrary.pauseBackgroundMusic();
		this.stage = stage;
		
		// The engine stays paused until play or cancel unpauses it; menu and reload dispose it
		// instead.
		levelEngine.setPaused(true);

		if (playServices != null) {
			playServices.showBanner();
		}

        return super.show(stage);
    }
	
	@Override
	public void cancel () {
		Gdx.app.debug(TAG, "Cancelling");
		
		// Only the engine is resumed here; music and the hidden actors are restored in hide().
		levelEngine.setPaused(false);
		
		super.cancel();
	}
	
	private void init() {
		Gdx.app.debug(TAG, "Initializing");
		
		// hide actors
		for (Actor actor: actorsToHide) {
			// Each actor fades out over 0.3 seconds and is then made invisible.
			actor.addAction(Actions.sequence(Actions.fadeOut(0.3f), Actions.hide()));
		}
		
        Label label = new Label(Translation.getText("MSG_GAME_PAUSED"), skin, "LABEL");
        label.setAlignment(Align.center);
		this.getContentTable().add(label);
		
		// Key code 131 gives the same result as the play button.
		key(131, RESULT_PLAY);
		
		// buttons
		Image play = new Image();
		ImageButton buttonPlay = new ImageButton(getSkin(), "BUTTON_ROUND");
		play.setDrawable(getSkin().newDrawable("icon_play"));
        buttonPlay.add(play);
        this.button(buttonPlay, RESULT_PLAY);
        
        // Empty cells space the round buttons apart; the help button follows the menu button with
        // no spacer.
        this.getButtonTable().add();   
        Image reload = new Image();
		ImageButton buttonReload = new ImageButton(getSkin(), "BUTTON_ROUND");
		reload.setDrawable(getSkin().newDrawable("icon_reload"));
        buttonReload.add(reload);
        this.button(buttonReload, RESULT_RELOAD);
        
        this.getButtonTable().add();  
        Image menu = new Image();
        ImageButton buttonMenu = new ImageButton(getSkin(), "BUTTON_ROUND");
        menu.setDrawable(getSkin().newDrawable("icon_menu"));
        buttonMenu.add(menu);
        this.button(buttonMenu, RESULT_MENU);

		Image help = new Image();
		ImageButton buttonHelp = new ImageButton(getSkin(), "BUTTON_ROUND");
		help.setDrawable(getSkin().newDrawable("icon_help"));
		buttonHelp.add(help);
		this.button(buttonHelp, RESULT_HELP);
	}
}
