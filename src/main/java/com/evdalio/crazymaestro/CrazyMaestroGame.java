/*
 * Runs the libGDX game: at create it picks a language code from the device default locale,
 * captures the back key and opens SplashScreen. The constructor's Locale and the chosen language
 * are kept in static fields that any code can read. It also holds the PlayServices bridge for
 * screens to fetch.
 */
package com.evdalio.crazymaestro;

import com.evdalio.crazymaestro.screens.SplashScreen;
import com.evdalio.crazymaestro.utils.googleplay.PlayServices;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

import java.util.Locale;

public class CrazyMaestroGame extends Game{
	private static final String TAG = "CrazyMaestroGame";

	private PlayServices playServices;
	
	private static String language;
	
    private static Locale locale;
	
	public static String getLanguage() {
		return language;
	}

	public CrazyMaestroGame(PlayServices playServices, Locale l) {
		super();
		locale = l;
		this.playServices = playServices;
	}

	@Override
	public void create() {
		Gdx.app.setLogLevel(Application.LOG_DEBUG);
		Gdx.app.debug(TAG, "Creating");
		Locale l = Locale.getDefault();
		// Reads Locale.getDefault(), not the Locale passed to the constructor, and any language
		// other than Portuguese falls back to "EN".
		if(l.getLanguage().equals("pt")){
			Gdx.app.debug(TAG, "Setting language to PT");
			language = "PT";
		}else {
			Gdx.app.debug(TAG, "Setting language to EN");
			language = "EN";
		}
		// The back key reaches the game's input handling instead of closing the activity.
		Gdx.input.setCatchBackKey( true );
		Gdx.gl.glClearColor(0.6f, 0.6f, 0.6f, 1f);
		setScreen(new SplashScreen(this));
	}
	
	// clears every frame, then sets the background color for the next frame
	 @Override
	 public void render() {
		// The gray set in create and resume fills only the next frame; from the second frame on,
		// the blue set here is used.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	    Gdx.gl.glClearColor(0.007843138f, 0.46666667f, 0.7411765f, 1);
	    super.render();
	 }
	 
	 @Override
		public void resume() {
		 	//Used to change background
			Gdx.gl.glClearColor(0.6f, 0.6f, 0.6f, 1f);
		}
	
	@Override
	public void dispose () {
		Gdx.app.debug(TAG, "Disposing");
		super.dispose();
	}
	
	public PlayServices getPlayServices(){
		return playServices;
	}

	public static Locale getLocale() {
	    return locale;
	}
}
