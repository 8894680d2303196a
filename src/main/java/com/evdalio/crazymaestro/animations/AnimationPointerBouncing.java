/*
 * Plays a 5x2 sprite sheet as a looping ten-frame animation in row-major order. getCurrentFrame
 * accumulates the caller's deltas to choose the frame, and dispose frees the sheet texture.
 */
package com.evdalio.crazymaestro.animations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AnimationPointerBouncing {

	private Animation<TextureRegion> animation;
	private Texture sheet;
	private TextureRegion[] frames;
	
	private static final int FRAME_COLS = 5;
	private static final int FRAME_ROWS = 2;
	
	private float stateTime;
	
	public AnimationPointerBouncing() {
		this(0.10f);
	}	
	
	public AnimationPointerBouncing(float animationSpeed) {
		
		sheet = new Texture(Gdx.files.internal("animation_pointer_bouncing.png"));
		TextureRegion[][] tmp = TextureRegion.split(sheet, sheet.getWidth()/FRAME_COLS, sheet.getHeight()/FRAME_ROWS);              
        // Frames are stored row by row, so index 5 is the first cell of the second row. At the
        // default 0.10 s per frame, one loop lasts 1.0 s.
        frames = new TextureRegion[FRAME_COLS * FRAME_ROWS];
        int index = 0;
        for (int i=0; i<FRAME_ROWS; i++) {
            for (int j=0; j<FRAME_COLS; j++) {
                frames[index++] = tmp[i][j];
            }
        }

        animation = new Animation<TextureRegion>(animationSpeed, frames);
        stateTime = 0f;
		
	}
	
	/**
	 * Adds delta to the stored time and asks for the looping key frame. Time is never reset
	 * between calls.
	 */
	public TextureRegion getCurrentFrame(float deltaTime) {
		stateTime += deltaTime;
		return animation.getKeyFrame(stateTime, true);
	}

	public void dispose() {
		sheet.dispose();
	}
}
