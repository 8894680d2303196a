/*
 * Loads a two-frame sprite sheet and plays it as a looping ten-frame sequence that holds the first
 * frame, then alternates between the two. Callers pass each render delta to getCurrentFrame, and
 * must call dispose to free the texture.
 */
package com.evdalio.crazymaestro.animations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AnimationMaestroMainMenu {

	private Animation<TextureRegion> animation;
	private Texture sheet;
	private TextureRegion[] frames;
	
	private static final int FRAME_COLS = 2;
	private static final int FRAME_ROWS = 1;
	
	private float stateTime;
	
	public AnimationMaestroMainMenu() {
		this(0.25f);
	}	
	
	public AnimationMaestroMainMenu(float maestroAnimationSpeed) {
		
		sheet = new Texture(Gdx.files.internal("animation_maestro_mainmenu.png"));
		TextureRegion[][] tmp = TextureRegion.split(sheet, sheet.getWidth()/FRAME_COLS, sheet.getHeight()/FRAME_ROWS);              
        // Seven copies of the first frame, then second, first, second. With the default 0.25 s per
        // frame, the first frame holds for 1.75 s and the full loop lasts 2.5 s.
        frames = new TextureRegion[10];
        int c = 0;
        for (int i=0; i<7; i++) {
        	frames[c++] = tmp[0][0];
        }
        frames[c++] = tmp[0][1];
        frames[c++] = tmp[0][0];
        frames[c++] = tmp[0][1];

        animation = new Animation<TextureRegion>(maestroAnimationSpeed, frames);
        stateTime = 0f;
		
	}
	
	/**
	 * Time only accumulates and is never reset, so the looping animation keeps cycling across
	 * calls.
	 */
	public TextureRegion getCurrentFrame(float deltaTime) {
		stateTime += deltaTime;
		return animation.getKeyFrame(stateTime, true);
	}

	public void dispose() {
		sheet.dispose();
	}
}
