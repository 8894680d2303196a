/*
 * Tests the launch from splash to main menu, the menu's buttons, and the dialogs and settings they
 * open, driving the game through taps and reading private state by reflection. Unlike the other
 * test classes it does not wait for the main menu before each test, so every test that needs the
 * menu first waits for it through toMainMenu.
 */
package com.evdalio.crazymaestro;

import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdalio.crazymaestro.screens.MainMenu;
import com.evdalio.crazymaestro.screens.SplashScreen;
import com.evdalio.crazymaestro.screens.dialogs.ConfirmExitDialog;
import com.evdalio.crazymaestro.screens.dialogs.HelpDialog;
import com.evdalio.crazymaestro.screens.dialogs.InfoDialog;
import com.evdalio.crazymaestro.screens.dialogs.OptionsDialog;
import com.evdalio.crazymaestro.utils.MusicLibrary;
import com.evdalio.crazymaestro.utils.MySkin;
import com.evdalio.crazymaestro.utils.PreferencesManager;
import com.evdalio.crazymaestro.utils.SoundEffectsLibrary;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The launch, the main menu and what its buttons open.
 */
public class LaunchAndMenuTest extends GameHarness {

	/**
	 * Launches without the harness's wait for the main menu, so a test can still see the splash
	 * screen.
	 */
	@Override
	public void startGame() throws Exception {
		launch();
	}

	private void toMainMenu() {
		// Up to 3000 frames for the splash to hand over to the main menu.
		assertTrue(device.framesUntil(() -> game.getScreen() instanceof MainMenu, 3000));
	}

	@Test
	public void launchShowsTheSplashThenTheMainMenuInEnglish() throws Exception {
		// The banner stays hidden during the splash.
		assertEquals(View.INVISIBLE, banner().getVisibility());
		assertTrue(game.getScreen() instanceof SplashScreen);
		Image logo = (Image) field(game.getScreen(), "logo");
		float logoStart = logo.getY();
		// Thirty frames is half a second, enough for the logo's y to fall below where it started.
		device.frames(30);
		assertTrue("the logo drops", logo.getY() < logoStart);
		assertNotNull("preferences start", PreferencesManager.preferences);
		GL20 gl = Gdx.gl20;
		Set<Object> deleted = new HashSet<>();
		List<Object> usedDeleted = new ArrayList<>();
		// Wraps the real GL20 in a proxy that records each program handle passed to
		// glDeleteProgram and any later glUseProgram of such a handle, forwarding every call
		// unchanged.
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) -> {
			if (method.getName().equals("glDeleteProgram")) deleted.add(args[0]);
			if (method.getName().equals("glUseProgram") && deleted.contains(args[0])) usedDeleted.add(args[0]);
			return method.invoke(gl, args);
		});
		toMainMenu();
		// Two more frames after the switch, so a draw with a deleted shader would show up.
		device.frames(2);
		assertFalse("the splash disposed its shader", deleted.isEmpty());
		assertTrue("and drew nothing with it after", usedDeleted.isEmpty());
		// The default locale gives EN, and the buttons read in English.
		assertEquals("EN", CrazyMaestroGame.getLanguage());
		assertNotNull(button("Play"));
		assertNotNull(button("Quit"));
	}

	@Test
	@Config(qualifiers = "pt-rBR")
	public void launchInPortugueseFollowsTheLocale() {
		toMainMenu();
		assertEquals("PT", CrazyMaestroGame.getLanguage());
		assertNotNull(button("Iniciar"));
		assertNotNull(button("Sair"));
	}

	@Test
	public void mainMenuShowsScoreMusicSettingsAndPlayGamesButtons() throws Exception {
		toMainMenu();
		// find returns the last visible label in stage order, here the total score, which is 0 on
		// a fresh start.
		assertEquals("Total score: 0", find(Label.class).getText().toString());
		Music menuMusic = (Music) field(MusicLibrary.class, "backgroundMusic");
		assertTrue("menu music plays", menuMusic.isPlaying());
		// Starting another track stops the Music object that played before.
		MusicLibrary.playBackgroundMusic(MusicLibrary.BG_MUSIC_BAROQUE_LARGO, true);
		assertFalse("a new track replaces the last", menuMusic.isPlaying());
		// The main menu started sign-in for a signed-out player.
		assertTrue("sign-in starts when signed out", activity.isSignedIn());
		assertNotNull(icon("icon_achievements"));
		assertNotNull(icon("icon_leaderboard"));
		assertNotNull(find(ImageButton.class, b -> b.getStyle() == MySkin.getInstance().getSkin().get("BUTTON_FACEBOOK",
				ImageButton.ImageButtonStyle.class)));

		// While the settings panel is closed no button stands at x 1188; the check after the
		// second settings tap repeats this to show it closed again.
		assertTrue(all(Button.class, b -> true).stream().noneMatch(b -> b.getX() == 1188));
		tap(icon("icon_settings"));
		assertNotNull(icon("icon_music_blue"));
		assertNotNull(icon("icon_sound_blue"));
		assertNotNull(icon("icon_info_blue"));
		tap(icon("icon_settings"));
		assertTrue(all(ImageButton.class, b -> b.getX() == 1188).isEmpty());
	}

	@Test
	public void settingsPanelTurnsMusicAndSoundEffectsOffAndOnAndKeepsThem() throws Exception {
		toMainMenu();
		tap(icon("icon_settings"));
		tap(icon("icon_music_blue"));
		assertFalse(PreferencesManager.getMusic());
		// Music off drops the background Music object altogether.
		assertNull("the music stops", field(MusicLibrary.class, "backgroundMusic"));
		// Each choice closes the panel, so settings is tapped again before the next one.
		tap(icon("icon_settings"));
		tap(icon("icon_music_blue"));
		assertTrue(PreferencesManager.getMusic());
		assertTrue(((Music) field(MusicLibrary.class, "backgroundMusic")).isPlaying());

		tap(icon("icon_settings"));
		tap(icon("icon_sound_blue"));
		assertFalse(PreferencesManager.getSoundEffects());
		tap(icon("icon_settings"));
		// The checked state of the sound button stands for effects off.
		assertTrue("the checked button shows effects off", icon("icon_sound_blue").isChecked());
		tap(icon("icon_sound_blue"));
		assertTrue(PreferencesManager.getSoundEffects());

		List<Throwable> crashes = new ArrayList<>();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// The default handler catches an exception thrown on any thread during the 200 ms wait,
		// and the old handler goes back before the assertion.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		// A sound key with no sound behind it.
		SoundEffectsLibrary.play("fa6s");
		Thread.sleep(200);
		Thread.setDefaultUncaughtExceptionHandler(handler);
		assertTrue("a note with no sound plays nothing", crashes.isEmpty());
	}

	@Test
	public void optionsDialogKeepsTheChosenNoteNaming() throws Exception {
		toMainMenu();
		// A fresh start in English names notes the English way.
		assertEquals("ENGLISH", PreferencesManager.getNamingConvetion());
		tap(button("Options"));
		OptionsDialog options = find(OptionsDialog.class);
		assertNotNull(options);
		// The two naming buttons are private, so they are read by reflection.
		ImageButton english = (ImageButton) field(options, "buttonEn");
		ImageButton german = (ImageButton) field(options, "buttonDe");
		assertTrue(english.isChecked());
		tap(german);
		assertEquals("GERMAN", PreferencesManager.getNamingConvetion());
		// Checking German unchecks English: the buttons hold one choice.
		assertFalse(english.isChecked());
		assertNotNull("choosing keeps the dialog open", find(OptionsDialog.class));
		tap(icon("icon_menu"));
		// Thirty more frames let the closing dialog leave the stage.
		device.frames(30);
		assertNull(find(OptionsDialog.class));
	}

	@Test
	public void helpPageFollowsTheNamingConventionCountsAndGoesBack() throws Exception {
		toMainMenu();
		// Set before opening, so the help page picks the German picture.
		PreferencesManager.setNamingConvetion("GERMAN");
		tap(button("Help"));
		HelpDialog help = find(HelpDialog.class);
		assertEquals("notes_help_de.png", file(((TextureRegionDrawable) help.getStyle().background).getRegion().getTexture()));
		// The banner shows while the help dialog is open and hides when it closes.
		assertEquals(View.VISIBLE, banner().getVisibility());
		// Opening help counts one page read under the key that AchievementsUnlocker builds from
		// "ACHIEVEMENT_" and the achievement's name.
		assertEquals(1, PreferencesManager.preferences.getInteger("ACHIEVEMENT_THE_PERFECT_STUDENT"));
		// The help dialog's only text button closes it.
		tap(find(TextButton.class, b -> b.isDescendantOf(help)));
		assertNull(find(HelpDialog.class));
		assertEquals(View.INVISIBLE, banner().getVisibility());
	}

	@Test
	public void creditsPageOpensFromTheSettingsPanelAndGoesBack() throws Exception {
		toMainMenu();
		tap(icon("icon_settings"));
		tap(icon("icon_info_blue"));
		InfoDialog credits = find(InfoDialog.class);
		assertEquals("credits.png", file(((TextureRegionDrawable) credits.getStyle().background).getRegion().getTexture()));
		tap(find(TextButton.class, b -> b.isDescendantOf(credits)));
		assertNull(find(InfoDialog.class));
	}

	@Test
	public void quitAsksFirstThenExits() {
		toMainMenu();
		tap(button("Quit"));
		ConfirmExitDialog confirm = find(ConfirmExitDialog.class);
		assertTrue(confirm.isShowing());
		Dialog dialog = confirm;
		// The deny button is told from the accept button by its skin drawable; denying leaves the
		// activity running.
		tap(find(TextButton.class, b -> b.isDescendantOf(dialog) && b.getStyle().up == MySkin.getInstance().getSkin().getDrawable("button_deny")));
		assertNull(find(ConfirmExitDialog.class));
		assertFalse(activity.isFinishing());

		tap(button("Quit"));
		tap(find(TextButton.class, b -> b.getStyle().up == MySkin.getInstance().getSkin().getDrawable("button_accept")));
		// Runs the queued main-thread work, so the finish called on accept takes effect.
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}
}
