package com.evdalio.crazymaestro;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdalio.crazymaestro.levels.LevelCatalog;
import com.evdalio.crazymaestro.levels.content.AbstractLevelEngine;
import com.evdalio.crazymaestro.levels.content.AchievementsUnlocker;
import com.evdalio.crazymaestro.screens.MainMenu;
import com.evdalio.crazymaestro.utils.MusicLibrary;

import android.view.ViewGroup;

import com.evdalio.crazymaestro.levels.content.Achievements;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.example.games.basegameutils.GameHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import device.Device;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Starts the game from AndroidLauncher on the device stand-in, as a fresh app process, and runs it
 * to the main menu; helpers find widgets on the stage and drive the game through touches.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {

	protected Device<AndroidLauncher> device;
	protected AndroidLauncher activity;
	protected Game game;

	@Before
	public void startGame() throws Exception {
		launch();
		assertTrue("the main menu opens", device.framesUntil(() -> game.getScreen() instanceof MainMenu, 3000));
	}

	/**
	 * Android starts AndroidLauncher in a new app process.
	 */
	protected void launch() throws Exception {
		// Robolectric keeps static state between tests; a new app process starts without it.
		setStatic(LevelCatalog.class, "instance", null);
		setStatic(AchievementsUnlocker.class, "instance", null);
		setStatic(AnalyticsTrackers.class, "sInstance", null);
		setStatic(MusicLibrary.class, "backgroundMusic", null);
		setStatic(MusicLibrary.class, "backgroundMusicFile", null);

		device = new Device<>(AndroidLauncher.class);
		activity = device.activity;
		game = (Game) device.listener();
	}

	protected AdView banner() {
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		return (AdView) layout.getChildAt(1);
	}

	protected GoogleApiClient player() throws Exception {
		return ((GameHelper) field(activity, "gameHelper")).getApiClient();
	}

	/**
	 * The state the Play Games stand-in keeps of an achievement, or null.
	 */
	protected Achievement achievement(Achievements achievement) throws Exception {
		AchievementBuffer buffer = Games.Achievements.load(player(), true).await().getAchievements();
		for (int i = 0; i < buffer.getCount(); i++) {
			if (buffer.get(i).getAchievementId().equals(achievement.getId())) return buffer.get(i);
		}
		return null;
	}

	protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	protected static Object field(Object owner, String name) throws Exception {
		Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
		while (type.getSuperclass() != null && java.util.Arrays.stream(type.getDeclaredFields()).noneMatch(f -> f.getName().equals(name))) {
			type = type.getSuperclass();
		}
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	protected AbstractLevelEngine engine() {
		return (AbstractLevelEngine) game.getScreen();
	}

	/**
	 * Every visible actor of the type on the stage that takes the input, outermost first.
	 */
	protected <A extends Actor> List<A> all(Class<A> type, Predicate<A> condition) {
		List<A> found = new ArrayList<>();
		collect(device.stage().getRoot(), type, condition, found);
		return found;
	}

	private static <A extends Actor> void collect(Group group, Class<A> type, Predicate<A> condition, List<A> found) {
		for (int i = 0; i < group.getChildren().size; i++) {
			Actor actor = group.getChildren().get(i);
			if (!actor.isVisible()) continue;
			if (type.isInstance(actor) && condition.test(type.cast(actor))) found.add(type.cast(actor));
			if (actor instanceof Group) collect((Group) actor, type, condition, found);
		}
	}

	protected <A extends Actor> A find(Class<A> type) {
		return find(type, actor -> true);
	}

	protected <A extends Actor> A find(Class<A> type, Predicate<A> condition) {
		List<A> found = all(type, condition);
		return found.isEmpty() ? null : found.get(found.size() - 1);
	}

	/**
	 * Whether a label with that text is on the stage.
	 */
	protected boolean shows(String text) {
		return find(Label.class, l -> l.getText().toString().equals(text)) != null;
	}

	protected TextButton button(String text) {
		TextButton button = find(TextButton.class, b -> b.getText().toString().equals(text));
		assertNotNull("button " + text, button);
		return button;
	}

	/**
	 * The name of the skin's picture or of the image file that the image shows, or null.
	 */
	protected static String picture(Image image) {
		if (!(image.getDrawable() instanceof TextureRegionDrawable)) return null;
		TextureRegion region = ((TextureRegionDrawable) image.getDrawable()).getRegion();
		if (region instanceof AtlasRegion) return ((AtlasRegion) region).name;
		return file(region.getTexture());
	}

	protected static String file(Texture texture) {
		return ((FileTextureData) texture.getTextureData()).getFileHandle().name();
	}

	/**
	 * The button that shows the skin's picture of that name.
	 */
	protected Button icon(String region) {
		Image image = find(Image.class, i -> region.equals(picture(i)));
		assertNotNull("picture " + region, image);
		Actor actor = image;
		while (!(actor instanceof Button)) actor = actor.getParent();
		return (Button) actor;
	}

	/**
	 * A tap, then half a second for what it starts to settle, as a player waits for.
	 */
	protected void tap(Actor actor) {
		device.tap(actor);
		device.frames(30);
	}

	/**
	 * From the main menu to a level: Play, the level's page, its button, the difficulty.
	 */
	protected AbstractLevelEngine startLevel(int group, int level, String difficulty) {
		tap(button("Play"));
		for (int page = 1; page < group; page++) {
			tap(icon("icon_right"));
		}
		tap(button(String.valueOf(level)));
		tap(button(difficulty));
		assertTrue("the level starts", device.framesUntil(() -> game.getScreen() instanceof AbstractLevelEngine, 10));
		return engine();
	}
}
