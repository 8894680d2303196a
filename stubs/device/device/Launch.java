package device;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdalio.crazymaestro.AndroidLauncher;
import com.evdalio.crazymaestro.screens.MainMenu;
import com.evdalio.crazymaestro.utils.MySkin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, run by the README's start command: Android (Robolectric, with the device stand-in)
 * launches AndroidLauncher, frames run until the splash hands over to the main menu, and what the
 * main menu shows is printed after the game's log.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() {
		ShadowLog.stream = System.out;
		Device<AndroidLauncher> device = new Device<>(AndroidLauncher.class);
		Game game = (Game) device.listener();
		if (!device.framesUntil(() -> game.getScreen() instanceof MainMenu, 2000)) {
			throw new AssertionError("The main menu did not open; the screen is " + game.getScreen());
		}
		device.frames(30);
		ShadowLog.stream = null;

		System.out.println();
		System.out.println("=== The main menu shows ===");
		for (Actor actor : device.stage().getActors()) {
			if (!actor.isVisible()) continue;
			String what;
			if (actor instanceof TextButton) {
				what = "button \"" + ((TextButton) actor).getText() + "\"";
			} else if (actor instanceof ImageButton) {
				what = "round button " + picture((ImageButton) actor);
			} else if (actor instanceof Label) {
				what = "label \"" + ((Label) actor).getText() + "\"";
			} else {
				continue;
			}
			System.out.println(String.format("  %-36s at x=%4.0f y=%4.0f", what, actor.getX(), actor.getY()));
		}
	}

	/**
	 * The skin's name of the icon on the button, or of its style.
	 */
	private static String picture(ImageButton button) {
		for (Actor child : button.getChildren()) {
			if (child instanceof Image && ((Image) child).getDrawable() instanceof TextureRegionDrawable) {
				TextureRegion region = ((TextureRegionDrawable) ((Image) child).getDrawable()).getRegion();
				if (region instanceof AtlasRegion) return ((AtlasRegion) region).name;
			}
		}
		return MySkin.getInstance().getSkin().find(button.getStyle());
	}
}
