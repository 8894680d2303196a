/*
 * Scene2d action that brings its target actor to the front and finishes on its first act call.
 */
package com.evdalio.crazymaestro.animations.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class ToFrontAction extends Action {

	@Override
	public boolean act(float delta) {
		getTarget().toFront();
		return true;
	}

}
