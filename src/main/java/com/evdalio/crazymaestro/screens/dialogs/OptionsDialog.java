/*
 * Presents a modal options dialog where the player picks a note naming convention from three
 * toggle buttons, plus a menu button that closes it. The toggles carry no result value, so
 * result() stores 0 and the overridden hide() leaves the dialog open. Only the menu result closes
 * it and hides the banner that show() displayed. Change listeners uncheck the other toggles when
 * one is checked and write the chosen convention to PreferencesManager at once.
 */
package com.evdalio.crazymaestro.screens.dialogs;

import com.evdalio.crazymaestro.CrazyMaestroGame;
import com.evdalio.crazymaestro.utils.PreferencesManager;
import com.evdalio.crazymaestro.utils.SoundEffectsLibrary;
import com.evdalio.crazymaestro.utils.Translation;
import com.evdalio.crazymaestro.utils.googleplay.PlayServices;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;

public class OptionsDialog extends Dialog {
	private static final String TAG = "OptionsDialog";

	/**
	 * The only result that closes the dialog; the toggles report 0.
	 */
	private static final int RESULT_MENU = -10;

	private PlayServices playServices;
	
	private ImageButton buttonEn;
	private ImageButton buttonDe;
	private ImageButton buttonPt;
	/**
	 * Last result value, checked by hide().
	 */
	private int action;
    
    public OptionsDialog (Skin skin, String windowStyleName, PlayServices playServices)
    {
        super("", skin, windowStyleName);
		Gdx.app.debug(TAG, "Constructing");
        
        this.setModal(true);
        this.setMovable(false);
        this.setResizable(false);
        this.playServices = playServices;
        
        updateContent();
    }
	
	@Override
	protected void result(Object object) {
		SoundEffectsLibrary.play("click.mp3");
		
		// Toggle buttons are registered without an object, so they arrive here as null and map to
		// 0.
		if (object != null) {
			action = (Integer)object;
		} else {
			action = 0;
		}
	}
    
    @Override
    public void hide () {
    	if (action == RESULT_MENU) {
    		Gdx.app.debug(TAG, "Hiding");
    		
    		if (playServices != null) {
				playServices.hideBanner();
			}
    		
            super.hide();
        }
    }
    
    @Override
    public Dialog show (Stage stage) {
		Gdx.app.debug(TAG, "Showing");
		
		if (playServices != null) {
			playServices.showBanner();
		}
    	
        return super.show(stage);
    }
    
    @Override
    public Dialog show (Stage stage, Action action) {
		Gdx.app.debug(TAG, "Showing");
		
		if (playServices != null) {
			playServices.showBanner();
		}
    	
        return super.show(stage, action);
    }
	
	@Override
	public void cancel () {
		Gdx.app.debug(TAG, "Cancelling");

		super.cancel();
	}
	
	private void updateContent() {
		Gdx.app.debug(TAG, "Updating content");
		
		getContentTable().row().colspan(2);
        Table imageTable = new Table();
        
		Image ribbon = new Image();
		ribbon.setDrawable(getSkin().newDrawable((CrazyMaestroGame.getLanguage().equals("PT")) ? 
				"label_options_pt" : "label_options"));
		imageTable.add(ribbon);
		
		getContentTable().add(imageTable);
		getContentTable().row().colspan(2);
		
		// general options
		
		getContentTable().row().colspan(2);
        String labelDescText = Translation.getText("LBL_NOTE_NAMING");
	    Label labelDescription = new Label(labelDescText, getSkin(), "LABEL");
        labelDescription.setAlignment(Align.center);
        getContentTable().add(labelDescription);
        
        getContentTable().row();
		buttonEn = new ImageButton(getSkin(), "BUTTON_NOTES_EN");
		// The initial checked state mirrors the stored convention and is set before the listeners
		// are attached, so it does not write the preference back.
		if (!PreferencesManager.getNamingConvetion().equals("ENGLISH")) {
			buttonEn.setChecked(false);
		} else {
			buttonEn.setChecked(true);
		}
    	button(buttonEn);
    	
        // Each naming button gets its own row, stacking the toggles vertically above the menu
        // button.
        getButtonTable().row(); 
        buttonDe = new ImageButton(getSkin(), "BUTTON_NOTES_DE");
		if (!PreferencesManager.getNamingConvetion().equals("GERMAN")) {
			buttonDe.setChecked(false);
		} else {
			buttonDe.setChecked(true);
		}
    	button(buttonDe);
        
        getButtonTable().row();
		buttonPt = new ImageButton(getSkin(), "BUTTON_NOTES_PT");
		if (!PreferencesManager.getNamingConvetion().equals("LATIN")) {
			buttonPt.setChecked(false);
		} else {
			buttonPt.setChecked(true);
		}
    	button(buttonPt);
        
        getButtonTable().row();
        Image menu = new Image();
        menu.setDrawable(getSkin().newDrawable("icon_menu"));
        ImageButton buttonMenu = new ImageButton(getSkin(), "BUTTON_ROUND");
        buttonMenu.add(menu);
        button(buttonMenu, RESULT_MENU);
        
        // LISTENERS ================================================================================
        buttonEn.addListener(new ChangeListener() {
    		@Override
    		public void changed(ChangeEvent event, Actor actor) {
    			// Acts only when this toggle becomes checked: the other two are unchecked, which
    			// fires their listeners but they see themselves unchecked and do nothing. Tapping
    			// a checked toggle again unchecks it and leaves the stored convention as it was.
    			if (buttonEn.isChecked()) {
    				// disable all others
    				buttonDe.setChecked(false);
    				buttonPt.setChecked(false);
    				
    				// set notes naming
    				PreferencesManager.setNamingConvetion("ENGLISH");
    			}
    		}
    	});
        
        buttonDe.addListener(new ChangeListener() {
    		@Override
    		public void changed(ChangeEvent event, Actor actor) {
    			// Same rule as the English toggle, storing GERMAN.
    			if (buttonDe.isChecked()) {
    				// disable all others
    				buttonEn.setChecked(false);
    				buttonPt.setChecked(false);
    				
    				// set notes naming
    				PreferencesManager.setNamingConvetion("GERMAN");
    			}
    		}
    	});
        
        buttonPt.addListener(new ChangeListener() {
    		@Override
    		public void changed(ChangeEvent event, Actor actor) {
    			// Same rule as the English toggle, storing LATIN.
    			if (buttonPt.isChecked()) {
    				// disable all others
    				buttonEn.setChecked(false);
    				buttonDe.setChecked(false);
    				
    				// set notes naming
    				PreferencesManager.setNamingConvetion("LATIN");
    			}
    		}
    	});
	}
}
