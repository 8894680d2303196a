/*
 * Builds a ping-pong animation from a 5x4 sprite sheet by storing the frames forward and then in
 * reverse. It loops the result via getCurrentFrame, which accumulates the caller's deltas, and
 * frees the sheet in dispose.
 */
package com.evdalio.crazymaestro.animations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AnimationMaestroNormal {

	private Animation<TextureRegion> animation;
	private Texture sheet;
	private TextureRegion[] frames;
	
	private static final int FRAME_COLS = 5;
	private static final int FRAME_ROWS = 4;
	
	private float stateTime;
	
	public AnimationMaestroNormal() {
		this(0.02f);
	}	
	
	public AnimationMaestroNormal(float maestroAnimationSpeed) {
		
		sheet = new Texture(Gdx.files.internal("animation_maestro_normal.png"));
		// Integer division sizes the cells, so sheet pixels beyond a multiple of 5 columns or 4
		// rows are left out of every frame.
		TextureRegion[][] tmp = TextureRegion.split(sheet, sheet.getWidth()/FRAME_COLS, sheet.getHeight()/FRAME_ROWS);              
        // forward pass followed by a backward pass over the sheet
        frames = new TextureRegion[FRAME_COLS * FRAME_ROWS * 2];
        int index = 0;
        for (int i=0; i<FRAME_ROWS; i++) {
            for (int j=0; j<FRAME_COLS; j++) {
                frames[index++] = tmp[i][j];
            }
        }
        
        // The counters run from ROWS and COLS down to 1 and subtract 1, so indices stay 0-based.
        // Frame tmp[3][4] lands at indices 19 and 20, and tmp[0][0] at 39 and then 0 on wrap, so
        // each end shows twice. With 40 frames at the default 0.02 s, one loop lasts 0.8 s.
        for (int i=FRAME_ROWS; i>0; i--) {
        	for (int j=FRAME_COLS; j>0; j--) {
        		frames[index++] = tmp[i-1][j-1];
        	}
        }

        animation = new Animation<TextureRegion>(maestroAnimationSpeed, frames);
        stateTime = 0f;
		
	}
	
	public TextureRegion getCurrentFrame(float deltaTime) {
		stateTime += deltaTime;
		return animation.getKeyFrame(stateTime, true);
	}

	public void dispose() {
		sheet.dispose();
	}
}
