/*
 * A scene2d Action that, the first time it acts, detaches a NotationObject by nulling its label
 * and image fields and removing it from the list passed with it. The constructor expects the
 * object first and its ArrayList second. Any other first argument leaves everything untouched.
 */
package com.evdalio.crazymaestro.utils;

import com.evdalio.crazymaestro.levels.content.notenaming.NotationObject;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;

import java.util.ArrayList;

public class RemoverAction extends Action {

	private static final String TAG = "RemoverAction";
	
	private Object[] object;
	private boolean removed;
	
	public RemoverAction(Object ... object) {
		this.object = object;
		this.removed = false;
	}
	
	/**
	 * Called each time a frame is called. Checks if the object needs to be removed and take care of it
	 */
	@Override
	public boolean act(float delta) {
		 if (!this.removed && object[0] instanceof NotationObject) {
			 Gdx.app.debug(TAG, "Removing Notation Object");
			 NotationObject notationObject = (NotationObject) object[0];
			 @SuppressWarnings("unchecked")
			 ArrayList<NotationObject> notationObjects = (ArrayList<NotationObject>) object[1];
			 notationObject.label = null;
			 notationObject.image = null;		
			 notationObject.imageBg = null;
			 notationObject.imageTomato = null;
			 
			 notationObjects.remove(notationObject);
		 }
		 // Returning true ends the action after one call, and the flag stops a repeated call from
		 // removing again.
		 this.removed = true;
		 return true;
	}
}
