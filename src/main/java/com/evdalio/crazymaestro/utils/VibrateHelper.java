package com.evdalio.crazymaestro.utils;

import com.badlogic.gdx.Gdx;

/**
 * Helper to vibrate the device
 */
public class VibrateHelper {
	
	/**
	 * Vibrates the device very shortly
	 */
	public static void vibrateShort() {
		vibrateShort(1);
	}
	
	/**
	 * Vibrates the device very shortly twice
	 */
	public static void vibrateShort2() {
		vibrateShort(2);
	}
	
	private static void vibrateShort(final int quantity) {
		
		// create a thread to execute the code
		new Thread(new Runnable() {
			
			@Override
			public void run() {

	            Gdx.input.vibrate(KGlobal.VIBRATION_SHORT);
	            // Any quantity other than 2 gives a single pulse.
	            if(quantity == 2) {
	            	try {
	            		// 150 ms covers the 100 ms pulse plus a 50 ms gap, so two separate pulses
	            		// are felt. Only the spare thread sleeps.
	            		Thread.sleep(150);
	            	} catch(Exception e) {
	            		
	            	}
	            	Gdx.input.vibrate(KGlobal.VIBRATION_SHORT);
	            }
			}
		}).start();
	}
	
}
