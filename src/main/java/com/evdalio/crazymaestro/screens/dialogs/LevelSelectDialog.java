/*
 * Shows one group of levels as a modal grid of numbered buttons, styled by each level's star
 * status, with arrows to step to the neighbouring group and a menu button to close. Each button's
 * result value drives the flow: result() records it and, for an arrow, looks up the neighbouring
 * group in LevelCatalog, then the overridden hide() branches on it. An arrow swaps this dialog for
 * a new one on the adjacent group at the same spot, a level number opens DifficultSelectDialog,
 * and the menu value closes the dialog. Follow-up dialogs appear on the stage saved by show().
 */
package com.evdalio.crazymaestro.screens.dialogs;

import com.evdalio.crazymaestro.CrazyMaestroGame;
import com.evdalio.crazymaestro.levels.Level;
import com.evdalio.crazymaestro.levels.LevelCatalog;
import com.evdalio.crazymaestro.levels.LevelGroup;
import com.evdalio.crazymaestro.levels.LevelStatus;
import com.evdalio.crazymaestro.screens.MainMenu;
import com.evdalio.crazymaestro.utils.LevelUnlocker;
import com.evdalio.crazymaestro.utils.SoundEffectsLibrary;
import com.evdalio.crazymaestro.utils.googleplay.PlayServices;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;

public class LevelSelectDialog extends Dialog {
	private static final String TAG = "LevelSelectDialog";
	
	/**
	 * Arrow and menu results are negative; any other result reaching hide() is taken as a level
	 * number.
	 */
	private static final int RESULT_LEFT = -1;
	private static final int RESULT_RIGHT = -2;
	private static final int RESULT_MENU = -3;

	private Game game;
	private Stage stage;
	private MainMenu mainMenu;
	private LevelGroup levelGroup;
	/**
	 * Neighbouring group resolved in result() and used by hide() when an arrow was pressed.
	 */
	private LevelGroup newLevelGroup;
	private PlayServices playServices;
	
	/**
	 * Last result value, read by hide() to pick its branch; it is 0 until a button fires.
	 */
	private int action;
    
    public LevelSelectDialog (Skin skin, String windowStyleName, LevelGroup levelGroup, MainMenu mainMenu, 
    		Game game, PlayServices playServices)
    {
        super("", skin, windowStyleName);
		Gdx.app.debug(TAG, "Constructing");
        
        this.setModal(true);
        this.setMovable(false);
        this.setResizable(false);
        
        this.game = game;
        this.mainMenu = mainMenu;
        this.levelGroup = levelGroup;
        this.playServices = playServices;
        
        updateContent();
    }
	
	@Override
	protected void result(Object object) {
		SoundEffectsLibrary.play("click.mp3");
		
		action = (Integer)object;
		
		if (action == RESULT_RIGHT) {
			newLevelGroup = LevelCatalog.getInstance().getLevelGroupByNumber(levelGroup.getNumber() + 1);
		} else if (action == RESULT_LEFT) {
			newLevelGroup = LevelCatalog.getInstance().getLevelGroupByNumber(levelGroup.getNumber() - 1);
		}
	}
    
    @Override
    public void hide () {
    	if (action == RESULT_MENU) {
    		Gdx.app.debug(TAG, "Hiding");
    		
    		if (playServices != null) {
				playServices.hideBanner();
			}
    		
    		if (playServices != null) {
				playServices.showInterstitial();
			}
    		
            super.hide();
        } else {
        	if (action == RESULT_RIGHT || action == RESULT_LEFT) {
        		Gdx.app.debug(TAG, "Chaning group of levels");
        		
        		// Position is captured before hiding so the replacement dialog can be moved onto
        		// exactly the same spot.
        		float x = this.getX();
        		float y = this.getY();
        		
        		// Actions.hide() makes this dialog vanish at once instead of fading, so the next
        		// group replaces it with no visible gap.
        		super.hide(Actions.hide());

        		if (playServices != null) {
    				playServices.showInterstitial();
    			}
        		
        		// Depends on stage having been stored by this dialog's own show(); the new
        		// dialog's show records it again and shows the banner.
        		new LevelSelectDialog(getSkin(), "WINDOW", newLevelGroup, mainMenu, game, playServices)
        			.show(stage, Actions.sequence(Actions.moveTo(x, y), Actions.show()));
        	} else {
        		Gdx.app.debug(TAG, "Level selected");
        		super.hide();
                // The result value here is the level number passed to button() in updateContent().
                Level level = levelGroup.getLevelByNumber(action);
                
                try {
                	DifficultSelectDialog dialog = new DifficultSelectDialog(getSkin(), "WINDOW", 
                			level, mainMenu, game, playServices);
                	dialog.show(stage);
                	// Shifts the difficulty dialog 40 units up after show() has positioned it.
                	dialog.moveBy(0, 40);
                	
                } catch (Exception e) {
                	// A failure building the difficulty dialog is only logged, and this dialog is
                	// already hidden by then.
                	Gdx.app.error(TAG, "Engine Class constructor error", e);
                }
        	}
        }
    }
    
    @Override
    public Dialog show (Stage stage) {
		Gdx.app.debug(TAG, "Showing");
		// Kept for hide(), which shows the next dialog on this stage.
		this.stage = stage;
		
		if (playServices != null) {
			playServices.showBanner();
		}
    	
        return super.show(stage);
    }
    
    @Override
    public Dialog show (Stage stage, Action action) {
		Gdx.app.debug(TAG, "Showing");
		this.stage = stage;
		
		if (playServices != null) {
			playServices.showBanner();
		}
    	
        return super.show(stage, action);
    }
	
	@Override
	public void cancel () {
		Gdx.app.debug(TAG, "Cancelling");
		
		if (playServices != null) {
			playServices.hideBanner();
		}
		
		super.cancel();
	}
	
	private void updateContent() {
		Gdx.app.debug(TAG, "Updating content");
		
		// The colspan of 2 lets this row's cell span both columns later used by the star count and
		// star icon.
		getContentTable().row().colspan(2);
        Table imageTable = new Table();
        
		Image ribbon = new Image();
		// Portuguese gets its own ribbon image; every other language code uses the default one.
		ribbon.setDrawable(getSkin().newDrawable((CrazyMaestroGame.getLanguage().equals("PT")) ? 
				"label_level_select_pt" : "label_level_select"));
		imageTable.add(ribbon);
		
		getContentTable().add(imageTable);
		getContentTable().row().colspan(2);
		
		getContentTable().row().colspan(2);
		String labelText = levelGroup.getNumber() + ". " + levelGroup.getTitle();
	    Label labelDescription = new Label(labelText, getSkin(), "LABEL");
        labelDescription.setAlignment(Align.center);
        getContentTable().add(labelDescription);

        getContentTable().row();
        // Stars earned in this group over the maximum of three per level, so a group of 10 levels
        // shows a denominator of 30.
        String labelStarsText = LevelUnlocker.calculateStars(levelGroup.getNumber()) + "/" + (levelGroup.getLevels().size() * 3);
	    Label labelStars = new Label(labelStarsText, getSkin(), "LABEL_SMALL");
        getContentTable().add(labelStars).align(Align.right);
        Image imageStar = new Image();
		imageStar.setDrawable(getSkin().newDrawable("icon_star_small_darkgrey"));
        getContentTable().add(imageStar).align(Align.left);
        
        int i = 0;
        // Each level's number becomes its button's result value, so hide() can fetch the level
        // from the group.
        for (Level level: levelGroup.getLevels()) {
        	String buttonStyle = null;
        	
        	if (level.getStatus().equals(LevelStatus.LOCKED)) {
        		buttonStyle = "BUTTON_LEVEL_LOCKED";
        	} else if (level.getStatus().equals(LevelStatus.STARS0)) {
        		buttonStyle = "BUTTON_LEVEL_0STAR";
        	} else if (level.getStatus().equals(LevelStatus.STARS1)) {
        		buttonStyle = "BUTTON_LEVEL_1STAR";
        	} else if (level.getStatus().equals(LevelStatus.STARS2)) {
        		buttonStyle = "BUTTON_LEVEL_2STAR";
        	} else if (level.getStatus().equals(LevelStatus.STARS3)) {
        		buttonStyle = "BUTTON_LEVEL_3STAR";
        	}
        	
        	TextButton button = new TextButton(level.getNumber() + "", getSkin(), buttonStyle);
        	
        	// A disabled button does not fire the change event Dialog listens for, so locked
        	// levels cannot be chosen.
        	if (level.getStatus().equals(LevelStatus.LOCKED)) {
        		button.setDisabled(true);
        	}
        	
        	button.getLabelCell().padBottom(20);
        	button(button, level.getNumber());
        	i++;
        	// A new row starts after every fifth button and after the last one, so 12 levels give
        	// rows of 5, 5 and 2 and the arrows begin on a fresh row.
        	if (i % 5 == 0 || i == levelGroup.getLevels().size()) {
                getButtonTable().row();
        	}
        }
        
        // A group with no levels still gets ten disabled placeholder buttons in two rows of five,
        // registered without a result value.
        if (levelGroup.getLevels() == null || levelGroup.getLevels().size() == 0) {
        	for (int j = 1; j <= 10; j++) {
        		TextButton button = new TextButton(j + "", getSkin(), "BUTTON_LEVEL_LOCKED");
            	button.setDisabled(true);
            	button(button);
            	
            	if (j % 5 == 0 || j == 10) {
                    getButtonTable().row();
            	}
        	}
        }
        
        ImageButton buttonLeft;
        Image left = new Image();
        // The left arrow is disabled on group 1, so result() never asks for group 0.
        if (levelGroup.getNumber() == 1) {
        	buttonLeft = new ImageButton(getSkin(), "BUTTON_ROUND_DISABLED");
        	left.setDrawable(getSkin().newDrawable("icon_left_disabled"));
        	buttonLeft.setDisabled(true);
        } else {
        	buttonLeft = new ImageButton(getSkin(), "BUTTON_ROUND");
        	left.setDrawable(getSkin().newDrawable("icon_left"));
        }
        buttonLeft.add(left);
        button(buttonLeft, RESULT_LEFT);
        
        // Empty cells space out the left arrow, menu and right arrow.
        getButtonTable().add(); 
        Image menu = new Image();
        menu.setDrawable(getSkin().newDrawable("icon_menu"));
        ImageButton buttonMenu = new ImageButton(getSkin(), "BUTTON_ROUND");
        buttonMenu.add(menu);
        button(buttonMenu, RESULT_MENU);
        
        getButtonTable().add(); 
        ImageButton buttonRight;
        Image right = new Image();
        // The right arrow is disabled when this group's number equals the catalog's group count.
        if (levelGroup.getNumber() == LevelCatalog.getInstance().getGroups().size()) {
        	buttonRight = new ImageButton(getSkin(), "BUTTON_ROUND_DISABLED");
        	right.setDrawable(getSkin().newDrawable("icon_right_disabled"));
        	buttonRight.setDisabled(true);
        } else {
        	buttonRight = new ImageButton(getSkin(), "BUTTON_ROUND");
        	right.setDrawable(getSkin().newDrawable("icon_right"));
        }
        buttonRight.add(right);
        button(buttonRight, RESULT_RIGHT);
	}
}
