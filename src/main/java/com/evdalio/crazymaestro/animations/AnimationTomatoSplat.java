/*
 * Cuts a 5x2 sprite sheet into ten frames without an Animation. Callers pick frames by index
 * through getFrame, so timing is left to the caller, and dispose frees the texture.
 */
package com.evdalio.crazymaestro.animations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AnimationTomatoSplat {

	private Texture sheet;
	private TextureRegion[] frames;
	
	private static final int FRAME_COLS = 5;
	private static final int FRAME_ROWS = 2;
	
	public AnimationTomatoSplat() {
		
		sheet = new Texture(Gdx.files.internal("animation_tomato.png"));
		TextureRegion[][] tmp = TextureRegion.split(sheet, sheet.getWidth()/FRAME_COLS, sheet.getHeight()/FRAME_ROWS);              
        frames = new TextureRegion[FRAME_COLS * FRAME_ROWS];
        int index = 0;
        for (int i=0; i<FRAME_ROWS; i++) {
            for (int j=0; j<FRAME_COLS; j++) {
                frames[index++] = tmp[i][j];
            }
        }

	}
	
	/**
	 * Indices 0 to 9 return the frames in row-major order. An index of 10 or more returns null
	 * instead of throwing.
	 */
	public TextureRegion getFrame(int index) {
		return index<frames.length ? frames[index] : null;
	}

	public void dispose() {
		sheet.dispose();
	}
}
