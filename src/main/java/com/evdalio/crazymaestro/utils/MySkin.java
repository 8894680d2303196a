/*
 * Builds one shared libGDX Skin that holds the game's fonts and widget styles, created lazily by
 * getInstance and returned by getSkin. The constructor runs init, which renders fonts from two
 * TrueType files with FreeType and stores them under the FONT_* keys. It then adds every atlas
 * region and builds text button, image button, window and label styles from those fonts and
 * regions. The order inside init matters: fonts must be added before any style calls getFont, and
 * addRegions must run before any getDrawable. Callers pass the public string constants as style or
 * drawable names when creating widgets.
 */
package com.evdalio.crazymaestro.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

/** MySkin Class.<br/>
 * This class wraps the Skin object.<br/>
 * It defines the fonts and widget styles used by the game.<br/>
 * 
 * @see Skin
 */
public class MySkin {

	/**
	 * Log tag passed to Gdx.app.debug by the constructor and init.
	 */
	private static final String TAG = "MySkin";
	
	/** Skin object. */
	private Skin skin;
	// Atlas to create skin.
	private TextureAtlas atlas;
	
	// Font styles.
	public static final String FONT_GREEN_SHADOW = "FONT_GREEN_SHADOW";
	/**
	 * Each FONT_* value is the key under which init stores a generated BitmapFont with skin.add;
	 * styles later fetch the font with skin.getFont using the same key.
	 */
	public static final String FONT_RED_SHADOW = "FONT_RED_SHADOW";
	public static final String FONT_YELLOW_SHADOW = "FONT_YELLOW_SHADOW";
	public static final String FONT_YELLOW_SMALL_SHADOW = "FONT_YELLOW_SMALL_SHADOW";
	public static final String FONT_GREY_SHADOW = "FONT_GREY_SHADOW";
	public static final String FONT_GREY_SMALL_SHADOW = "FONT_GREY_SMALL_SHADOW";
	public static final String FONT_GREY_GIANT_SHADOW = "FONT_GREY_GIANT_SHADOW";
	public static final String FONT_SECONDARY_GREY_SHADOW = "FONT_SECONDARY_GREY_SHADOW";
	public static final String FONT_SECONDARY_GREEN_SMALL_SHADOW = "FONT_SECONDARY_GREEN_SMALL_SHADOW";
	public static final String FONT_SECONDARY_GREY_SMALL_SHADOW = "FONT_SECONDARY_GREY_SMALL_SHADOW";
	public static final String FONT_SECONDARY_RED_SMALL_SHADOW = "FONT_SECONDARY_RED_SMALL_SHADOW";
	
	// Colors.
	public static final Color COLOR_GREEN_DARK = Color.valueOf("157506");
	/**
	 * Color.valueOf reads six hex digits as RRGGBB with alpha 1, so "157506" gives red 0x15/255 ≈
	 * 0.08, green 0x75/255 ≈ 0.46, blue 0x06/255 ≈ 0.02. Each of these colors is used as both
	 * border and shadow color for fonts of the matching hue.
	 */
	public static final Color COLOR_YELLOW_DARK = Color.valueOf("894000");
	public static final Color COLOR_RED_DARK = Color.valueOf("860700");
	public static final Color COLOR_GREY_DARK = Color.valueOf("454545");
	
	// TextButton Styles.
	public static final String TEXT_BUTTON_GREEN = "TEXT_BUTTON_GREEN";
	/**
	 * BUTTON_ROUND_BIG and BUTTON_ROUND_BIG_DISABLED are registered as TextButtonStyle, while the
	 * *_IMG keys below are ImageButtonStyle on the same backgrounds. Skin looks styles up by name
	 * and class together, so the class requested must match the one used in init.
	 */
	public static final String TEXT_BUTTON_RED = "TEXT_BUTTON_RED";
	public static final String TEXT_BUTTON_YELLOW = "TEXT_BUTTON_YELLOW";
	public static final String BUTTON_ROUND_BIG = "BUTTON_ROUND_BIG";
	public static final String BUTTON_ROUND_BIG_DISABLED = "BUTTON_ROUND_BIG_DISABLED";
	public static final String BUTTON_ACCEPT = "BUTTON_ACCEPT";
	public static final String BUTTON_DENY = "BUTTON_DENY";
	
	// Level Button Styles.
	public static final String BUTTON_LEVEL_0STAR = "BUTTON_LEVEL_0STAR";
	/**
	 * The five level styles share one font and differ only in background region.
	 */
	public static final String BUTTON_LEVEL_1STAR = "BUTTON_LEVEL_1STAR";
	public static final String BUTTON_LEVEL_2STAR = "BUTTON_LEVEL_2STAR";
	public static final String BUTTON_LEVEL_3STAR = "BUTTON_LEVEL_3STAR";
	public static final String BUTTON_LEVEL_LOCKED = "BUTTON_LEVEL_LOCKED";
	
	// Icon drawables.
	public static final String ICON_PLAY = "icon_play";
	/**
	 * ICON_* values are lowercase because they are atlas region names, made available by
	 * addRegions and fetched with getDrawable; init itself builds no style for them.
	 */
	public static final String ICON_PLAY_DISABLED = "icon_play_disabled";
	public static final String ICON_PAUSE = "icon_pause";
	public static final String ICON_PAUSE_DISABLED = "icon_pause_disabled";
	public static final String ICON_SETTINGS = "icon_settings";
	public static final String ICON_SETTINGS_DISABLED = "icon_settings_disabled";
	public static final String ICON_MENU = "icon_menu";
	public static final String ICON_MENU_DISABLED = "icon_menu_disabled";
	public static final String ICON_RELOAD = "icon_reload";
	public static final String ICON_RELOAD_DISABLED = "icon_reload_disabled";
	public static final String ICON_MUSIC_BLUE = "icon_music_blue";
	public static final String ICON_MUSIC_BLUE_DISABLED = "icon_music_blue_disabled";
	public static final String ICON_SOUND_BLUE = "icon_sound_blue";
	public static final String ICON_SOUND_BLUE_DISABLED = "icon_sound_blue_disabled";
	public static final String ICON_INFO_BLUE = "icon_info_blue";
	public static final String ICON_HELP = "icon_help";
	public static final String ICON_HELP_DISABLED = "icon_help_disabled";
	public static final String ICON_LEFT = "icon_left";
	public static final String ICON_LEFT_DISABLED = "icon_left_disabled";
	public static final String ICON_RIGHT = "icon_right";
	public static final String ICON_RIGHT_DISABLED = "icon_right_disabled";
	public static final String ICON_FORWARD = "icon_forward";
	public static final String ICON_FORWARD_DISABLED = "icon_forward_disabled";
	public static final String ICON_ACCEPT_DISABLED = "icon_accept_disabled";
	public static final String ICON_STAR = "icon_star";
	public static final String ICON_LEADERBOARD = "icon_leaderboard";
	public static final String ICON_STAR_DISABLED = "icon_star_disabled";
	public static final String ICON_HEART = "icon_heart";
	public static final String ICON_HEART_EMPTY = "icon_heart_empty";
	public static final String ICON_FERMATA = "icon_fermata";
	public static final String ICON_FERMATA_DISABLED = "icon_fermata_disabled";
	public static final String ICON_STAR1_BASE = "icon_star1_base";
	public static final String ICON_STAR1 = "icon_star1";
	public static final String ICON_STAR2_BASE = "icon_star2_base";
	public static final String ICON_STAR2 = "icon_star2";
	public static final String ICON_STAR3_BASE = "icon_star3_base";
	public static final String ICON_STAR3 = "icon_star3";
	public static final String ICON_STAR_DARKGREY = "icon_star_darkgrey";
	public static final String ICON_STAR_SMALL_DARKGREY = "icon_star_small_darkgrey";
	public static final String ICON_ACCEPT_DARKGREY = "icon_accept_darkgrey";
	public static final String ICON_ACHIEVEMENTS = "icon_achievements";
	
	// ImageButton Styles.
	public static final String BUTTON_ROUND = "BUTTON_ROUND";
	/**
	 * Image button style keys; unlike the text button keys, these styles carry no font.
	 */
	public static final String BUTTON_ROUND_DISABLED = "BUTTON_ROUND_DISABLED";
	public static final String BUTTON_ROUND_BIG_IMG = "BUTTON_ROUND_BIG_IMG";
	public static final String BUTTON_ROUND_BIG_IMG_DISABLED = "BUTTON_ROUND_BIG_IMG_DISABLED";
	public static final String BUTTON_FACEBOOK = "BUTTON_FACEBOOK";
	public static final String BUTTON_NOTES_DE = "BUTTON_NOTES_DE";
	public static final String BUTTON_NOTES_EN = "BUTTON_NOTES_EN";
	public static final String BUTTON_NOTES_PT = "BUTTON_NOTES_PT";
	
	// Locale Image styles. Common images.
	public static final String IMAGE_LABEL_DIFFICULT_SELECT = "label_difficult_select";
	/**
	 * Each base label image name has a _pt counterpart; both are atlas region names, not styles
	 * registered in init.
	 */
	public static final String IMAGE_LABEL_DIFFICULT_SELECT_PT = "label_difficult_select_pt";
	public static final String IMAGE_LABEL_LEVEL_SELECT = "label_level_select";
	public static final String IMAGE_LABEL_LEVEL_SELECT_PT = "label_level_select_pt";
	public static final String IMAGE_LABEL_LEVEL_CLEARED = "label_level_cleared";
	public static final String IMAGE_LABEL_LEVEL_CLEARED_PT = "label_level_cleared_pt";
	public static final String IMAGE_LABEL_LEVEL_FAILED = "label_level_failed";
	public static final String IMAGE_LABEL_LEVEL_FAILED_PT = "label_level_failed_pt";
	public static final String IMAGE_LABEL_OPTIONS = "label_options";
	public static final String IMAGE_LABEL_OPTIONS_PT = "label_options_pt";
	
	// WindowStyle
	public static final String WINDOW = "WINDOW";
	/**
	 * Both window styles use the same title font and differ only in their nine-patch background.
	 */
	public static final String WINDOW_BUTTONS_INSIDE = "WINDOW_BUTTONS_INSIDE";
		
	// Background Styles.
	public static final String BACKGROUND_SETTINGS = "background_settings";
	
	// LabelStyles
	public static final String LABEL = "LABEL";
	/**
	 * Label style keys; every label style below uses white as its color and differs by font or
	 * background.
	 */
	public static final String LABEL_SMALL = "LABEL_SMALL";
	public static final String LABEL_GIANT = "LABEL_GIANT";
	public static final String TOP_POINTS_LABEL = "TOP_POINTS_LABEL";
	public static final String LABEL_SMALL_GREEN = "LABEL_SMALL_GREEN";
	public static final String LABEL_SMALL_RED = "LABEL_SMALL_RED";
	
	/** MySkin singleton instance. */
	private static MySkin instance = null;
	
	/** Default private constructor. */
	private MySkin() {
		// All fonts, the atlas and the styles are created here, during the first getInstance call.
		Gdx.app.debug(TAG, "Constructing");
		init();
	}
	
	/** Returns the singleton, creating it on first use.
	 * @return 
	 * MySkin instance.
	 */
	public static MySkin getInstance() {
		// Only the first call pays for font generation and atlas loading; later calls return the
		// same object and the same Skin.
		if (instance == null) {
			instance = new MySkin();
		}
		return instance;
	}
	
	/** Reset static instance. */
	public static void reset() {
		// Only the static reference is cleared. The next getInstance runs init again, generating
		// new fonts and loading the atlas anew, and widgets already built keep the styles of the
		// earlier Skin.
		instance = null;
	}
	
	/** Initialize the object. */
	private void init() {
		// Everything below runs once per MySkin instance, in a fixed order: fonts, atlas regions,
		// then the styles that depend on both.
		Gdx.app.debug(TAG, "Initializing");
		
		// The Skin starts empty; every font, region and style in it is added by the steps below.
		skin = new Skin();
		// The path is resolved as an internal file. The atlas is kept in a field because
		// createPatch is called on it again near the end of init.
		atlas = new TextureAtlas("skin/myui.atlas");
		
		// Fonts.
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("skin/CarterOne.ttf"));
		
		// Green with Dark Green shadow.
		FreeTypeFontGenerator.FreeTypeFontParameter parameterGreenDarkFont = new FreeTypeFontGenerator.FreeTypeFontParameter();
		// Size, border width and shadow offsets are in pixels; the border and shadow share the
		// dark green, so only the fill keeps the default color.
		parameterGreenDarkFont.size = 40;
		parameterGreenDarkFont.borderWidth = 2;
		parameterGreenDarkFont.borderColor = COLOR_GREEN_DARK;
		parameterGreenDarkFont.shadowOffsetX = 2;
		parameterGreenDarkFont.shadowOffsetY = 2;
		parameterGreenDarkFont.shadowColor = COLOR_GREEN_DARK;
		// generateFont renders the glyphs into a texture now. The BitmapFont keeps that texture
		// after the generator is disposed, and storing it in the Skin lets Skin.dispose release it
		// later.
		BitmapFont fontGreenDark = generator.generateFont(parameterGreenDarkFont);
		skin.add(FONT_GREEN_SHADOW, fontGreenDark);
		
		// Red with Dark Red shadow.
		FreeTypeFontGenerator.FreeTypeFontParameter parameterRedDarkFont = new FreeTypeFontGenerator.FreeTypeFontParameter();
		// Same 40/2/2 settings as the green font; only the border and shadow color changes.
		parameterRedDarkFont.size = 40;
		parameterRedDarkFont.borderWidth = 2;
		parameterRedDarkFont.borderColor = COLOR_RED_DARK;
		parameterRedDarkFont.shadowOffsetX = 2;
		parameterRedDarkFont.shadowOffsetY = 2;
		parameterRedDarkFont.shadowColor = COLOR_RED_DARK;
		BitmapFont fontRedDark = generator.generateFont(parameterRedDarkFont);
		skin.add(FONT_RED_SHADOW, fontRedDark);
		
		// Yellow with Dark Yellow shadow.
		FreeTypeFontGenerator.FreeTypeFontParameter parameterYellowDarkFont = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameterYellowDarkFont.size = 40;
		parameterYellowDarkFont.borderWidth = 2;
		parameterYellowDarkFont.borderColor = COLOR_YELLOW_DARK;
		parameterYellowDarkFont.shadowOffsetX = 2;
		parameterYellowDarkFont.shadowOffsetY = 2;
		parameterYellowDarkFont.shadowColor = COLOR_YELLOW_DARK;
		BitmapFont fontYellowDark = generator.generateFont(parameterYellowDarkFont);
		skin.add(FONT_YELLOW_SHADOW, fontYellowDark);
		
		// The small yellow variant lowers only the size, from 40 to 30, keeping border and shadow
		// at 2.
		FreeTypeFontGenerator.FreeTypeFontParameter parameterYellowSmallDarkFont = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameterYellowSmallDarkFont.size = 30;
		parameterYellowSmallDarkFont.borderWidth = 2;
		parameterYellowSmallDarkFont.borderColor = COLOR_YELLOW_DARK;
		parameterYellowSmallDarkFont.shadowOffsetX = 2;
		parameterYellowSmallDarkFont.shadowOffsetY = 2;
		parameterYellowSmallDarkFont.shadowColor = COLOR_YELLOW_DARK;
		BitmapFont fontYellowSmallDark = generator.generateFont(parameterYellowSmallDarkFont);
		skin.add(FONT_YELLOW_SMALL_SHADOW, fontYellowSmallDark);
		
		// Grey with Dark Grey shadow.
		FreeTypeFontGenerator.FreeTypeFontParameter parameterGreyDarkFont = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameterGreyDarkFont.size = 40;
		parameterGreyDarkFont.borderWidth = 2;
		parameterGreyDarkFont.borderColor = COLOR_GREY_DARK;
		parameterGreyDarkFont.shadowOffsetX = 2;
		parameterGreyDarkFont.shadowOffsetY = 2;
		parameterGreyDarkFont.shadowColor = COLOR_GREY_DARK;
		BitmapFont fontGreyDark = generator.generateFont(parameterGreyDarkFont);
		skin.add(FONT_GREY_SHADOW, fontGreyDark);
		
		// Small grey, 30 pixels; used as the font of the disabled big round text button.
		FreeTypeFontGenerator.FreeTypeFontParameter parameterGreySmallDarkFont = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameterGreySmallDarkFont.size = 30;
		parameterGreySmallDarkFont.borderWidth = 2;
		parameterGreySmallDarkFont.borderColor = COLOR_GREY_DARK;
		parameterGreySmallDarkFont.shadowOffsetX = 2;
		parameterGreySmallDarkFont.shadowOffsetY = 2;
		parameterGreySmallDarkFont.shadowColor = COLOR_GREY_DARK;
		BitmapFont fontGreySmallDark = generator.generateFont(parameterGreySmallDarkFont);
		skin.add(FONT_GREY_SMALL_SHADOW, fontGreySmallDark);
		
		FreeTypeFontGenerator.FreeTypeFontParameter parameterGiantGreyDarkFont = new FreeTypeFontGenerator.FreeTypeFontParameter();
		// The giant variant raises the size to 60 and scales border and shadow to 3, keeping
		// roughly the same proportion as the 40-pixel fonts.
		parameterGiantGreyDarkFont.size = 60;
		parameterGiantGreyDarkFont.borderWidth = 3;
		parameterGiantGreyDarkFont.borderColor = COLOR_GREY_DARK;
		parameterGiantGreyDarkFont.shadowOffsetX = 3;
		parameterGiantGreyDarkFont.shadowOffsetY = 3;
		parameterGiantGreyDarkFont.shadowColor = COLOR_GREY_DARK;
		BitmapFont fontGiantGreyDark = generator.generateFont(parameterGiantGreyDarkFont);
		skin.add(FONT_GREY_GIANT_SHADOW, fontGiantGreyDark);
		
		// Second font.
		generator.dispose();
		// The variable now points at the second typeface. The first generator was disposed just
		// above, which is allowed because every font already generated from it owns its own glyph
		// texture.
		generator = new FreeTypeFontGenerator(Gdx.files.internal("skin/Skranji-Regular.ttf"));
		
		FreeTypeFontGenerator.FreeTypeFontParameter parameterSecondaryGreyDarkFont = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameterSecondaryGreyDarkFont.size = 40;
		// This face gets a heavier outline (3) with a lighter shadow offset (1) than the 40-pixel
		// fonts of the first face.
		parameterSecondaryGreyDarkFont.borderWidth = 3;
		parameterSecondaryGreyDarkFont.borderColor = COLOR_GREY_DARK;
		parameterSecondaryGreyDarkFont.shadowOffsetX = 1;
		parameterSecondaryGreyDarkFont.shadowOffsetY = 1;
		parameterSecondaryGreyDarkFont.shadowColor = COLOR_GREY_DARK;
		BitmapFont fontSecondaryGreyDark = generator.generateFont(parameterSecondaryGreyDarkFont);
		skin.add(FONT_SECONDARY_GREY_SHADOW, fontSecondaryGreyDark);
		// This generator is closed after a single font, and the same file is opened again as
		// generator2 to make the three small fonts.
		generator.dispose();
		
		// Second font small.
		FreeTypeFontGenerator generator2 = new FreeTypeFontGenerator(Gdx.files.internal("skin/Skranji-Regular.ttf"));
		
		// Small grey from the second face: 30 pixels, border 2, shadow offset 1. It backs
		// LABEL_SMALL and TOP_POINTS_LABEL.
		FreeTypeFontGenerator.FreeTypeFontParameter parameterSecondaryGreyDarkFontSmall = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameterSecondaryGreyDarkFontSmall.size = 30;
		parameterSecondaryGreyDarkFontSmall.borderWidth = 2;
		parameterSecondaryGreyDarkFontSmall.borderColor = COLOR_GREY_DARK;
		parameterSecondaryGreyDarkFontSmall.shadowOffsetX = 1;
		parameterSecondaryGreyDarkFontSmall.shadowOffsetY = 1;
		parameterSecondaryGreyDarkFontSmall.shadowColor = COLOR_GREY_DARK;
		BitmapFont fontSecondaryGreyDarkSmall = generator2.generateFont(parameterSecondaryGreyDarkFontSmall);
		skin.add(FONT_SECONDARY_GREY_SMALL_SHADOW, fontSecondaryGreyDarkSmall);
		
		// Second font small green.
		FreeTypeFontGenerator.FreeTypeFontParameter parameterSecondaryGreenDarkFontSmall = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameterSecondaryGreenDarkFontSmall.size = 30;
		parameterSecondaryGreenDarkFontSmall.borderWidth = 2;
		parameterSecondaryGreenDarkFontSmall.borderColor = COLOR_GREEN_DARK;
		// The green and red small fonts use a shadow offset of 2, while the grey small font above
		// uses 1.
		parameterSecondaryGreenDarkFontSmall.shadowOffsetX = 2;
		parameterSecondaryGreenDarkFontSmall.shadowOffsetY = 2;
		parameterSecondaryGreenDarkFontSmall.shadowColor = COLOR_GREEN_DARK;
		BitmapFont fontSecondaryGreenDarkSmall = generator2.generateFont(parameterSecondaryGreenDarkFontSmall);
		skin.add(FONT_SECONDARY_GREEN_SMALL_SHADOW, fontSecondaryGreenDarkSmall);
		
		// Second font small red.
		FreeTypeFontGenerator.FreeTypeFontParameter parameterSecondaryRedDarkFontSmall = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameterSecondaryRedDarkFontSmall.size = 30;
		parameterSecondaryRedDarkFontSmall.borderWidth = 2;
		parameterSecondaryRedDarkFontSmall.borderColor = COLOR_RED_DARK;
		parameterSecondaryRedDarkFontSmall.shadowOffsetX = 2;
		parameterSecondaryRedDarkFontSmall.shadowOffsetY = 2;
		parameterSecondaryRedDarkFontSmall.shadowColor = COLOR_RED_DARK;
		BitmapFont fontSecondaryRedDarkSmall = generator2.generateFont(parameterSecondaryRedDarkFontSmall);
		skin.add(FONT_SECONDARY_RED_SMALL_SHADOW, fontSecondaryRedDarkSmall);
		
		// Disposing the generator releases the FreeType face; any further font must be generated
		// before this call.
		generator2.dispose();
		
		// Add all textures to skin.
		skin.addRegions(atlas);
		
		// TextButtons
		TextButtonStyle buttonGreen = new TextButtonStyle();
		// getDrawable resolves region names added by addRegions and throws a GdxRuntimeException
		// if no region has that name, so a renamed atlas region fails here during construction.
		buttonGreen.up = skin.getDrawable("button_text_green");
		buttonGreen.down = skin.getDrawable("button_text_green_pressed");
		// getFont returns the BitmapFont registered above under this key; the styles share font
		// objects rather than copying them.
		buttonGreen.font = skin.getFont(FONT_GREEN_SHADOW);
		skin.add(TEXT_BUTTON_GREEN, buttonGreen);
		
		TextButtonStyle buttonRed = new TextButtonStyle();
		buttonRed.up = skin.getDrawable("button_text_red");
		buttonRed.down = skin.getDrawable("button_text_red_pressed");
		buttonRed.font = skin.getFont(FONT_RED_SHADOW);
		skin.add(TEXT_BUTTON_RED, buttonRed);
		
		TextButtonStyle buttonYellow = new TextButtonStyle();
		buttonYellow.up = skin.getDrawable("button_text_yellow");
		buttonYellow.down = skin.getDrawable("button_text_yellow_pressed");
		buttonYellow.font = skin.getFont(FONT_YELLOW_SHADOW);
		skin.add(TEXT_BUTTON_YELLOW, buttonYellow);
		
		TextButtonStyle accept = new TextButtonStyle();
		// Accept and deny reuse the 40-pixel green and red fonts of the colored text buttons.
		accept.up = skin.getDrawable("button_accept");
		accept.down = skin.getDrawable("button_accept_pressed");
		accept.font = skin.getFont(FONT_GREEN_SHADOW);
		skin.add(BUTTON_ACCEPT, accept);
		
		TextButtonStyle deny = new TextButtonStyle();
		deny.up = skin.getDrawable("button_deny");
		deny.down = skin.getDrawable("button_deny_pressed");
		deny.font = skin.getFont(FONT_RED_SHADOW);
		skin.add(BUTTON_DENY, deny);
		
		ImageButtonStyle roundButton = new ImageButtonStyle();
		// Only the background states are set; the image fields of this style stay null.
		roundButton.up = skin.getDrawable("button_round_yellow");
		roundButton.down = skin.getDrawable("button_round_yellow_pressed");
		skin.add(BUTTON_ROUND, roundButton);
		
		ImageButtonStyle roundButtonDisabled = new ImageButtonStyle();
		// Up and down use the same region, so pressing a disabled round button changes nothing
		// visible.
		roundButtonDisabled.up = skin.getDrawable("button_round_disabled");
		roundButtonDisabled.down = skin.getDrawable("button_round_disabled");
		skin.add(BUTTON_ROUND_DISABLED, roundButtonDisabled);
		
		ImageButtonStyle roundImgBigButton = new ImageButtonStyle();
		roundImgBigButton.up = skin.getDrawable("button_round_big_yellow");
		roundImgBigButton.down = skin.getDrawable("button_round_big_yellow_pressed");
		skin.add(BUTTON_ROUND_BIG_IMG, roundImgBigButton);
		
		ImageButtonStyle roundImgBigButtonDisabled = new ImageButtonStyle();
		roundImgBigButtonDisabled.up = skin.getDrawable("button_round_big_disabled");
		roundImgBigButtonDisabled.down = skin.getDrawable("button_round_big_disabled");
		skin.add(BUTTON_ROUND_BIG_IMG_DISABLED, roundImgBigButtonDisabled);
		
		// Same background regions as BUTTON_ROUND_BIG_IMG, but as a TextButtonStyle with the
		// 30-pixel yellow font.
		TextButtonStyle roundTextBigButton = new TextButtonStyle();
		roundTextBigButton.up = skin.getDrawable("button_round_big_yellow");
		roundTextBigButton.down = skin.getDrawable("button_round_big_yellow_pressed");
		roundTextBigButton.font = skin.getFont(FONT_YELLOW_SMALL_SHADOW);
		skin.add(BUTTON_ROUND_BIG, roundTextBigButton);
		
		TextButtonStyle roundTextBigButtonDisabled = new TextButtonStyle();
		roundTextBigButtonDisabled.up = skin.getDrawable("button_round_big_disabled");
		roundTextBigButtonDisabled.down = skin.getDrawable("button_round_big_disabled");
		// The disabled text variant switches to the small grey font, matching the grey background.
		roundTextBigButtonDisabled.font = skin.getFont(FONT_GREY_SMALL_SHADOW);
		skin.add(BUTTON_ROUND_BIG_DISABLED, roundTextBigButtonDisabled);
		
		ImageButtonStyle facebook = new ImageButtonStyle();
		facebook.up = skin.getDrawable("button_fb");
		facebook.down = skin.getDrawable("button_fb_pressed");
		skin.add(BUTTON_FACEBOOK, facebook);
		
		ImageButtonStyle buttonNotesDe = new ImageButtonStyle();
		// These styles set image fields, not backgrounds. An unchecked button shows the _disabled
		// region whether up or pressed, and ImageButton switches to imageChecked once the button
		// is checked, so the checked state alone shows the colored version.
		buttonNotesDe.imageUp = skin.getDrawable("button_notes_de_disabled");
		buttonNotesDe.imageDown = skin.getDrawable("button_notes_de_disabled");
		buttonNotesDe.imageChecked = skin.getDrawable("button_notes_de");
		skin.add(BUTTON_NOTES_DE, buttonNotesDe);
		
		ImageButtonStyle buttonNotesEn = new ImageButtonStyle();
		buttonNotesEn.imageUp = skin.getDrawable("button_notes_en_disabled");
		buttonNotesEn.imageDown = skin.getDrawable("button_notes_en_disabled");
		buttonNotesEn.imageChecked = skin.getDrawable("button_notes_en");
		skin.add(BUTTON_NOTES_EN, buttonNotesEn);
		
		ImageButtonStyle buttonNotesPt = new ImageButtonStyle();
		buttonNotesPt.imageUp = skin.getDrawable("button_notes_pt_disabled");
		buttonNotesPt.imageDown = skin.getDrawable("button_notes_pt_disabled");
		buttonNotesPt.imageChecked = skin.getDrawable("button_notes_pt");
		skin.add(BUTTON_NOTES_PT, buttonNotesPt);
		
		// Level Buttons.
		TextButtonStyle buttonLevel0star = new TextButtonStyle();
		// Up and down are the same region for every level button, so a press changes nothing
		// visible; the text uses the second face's 40-pixel grey font.
		buttonLevel0star.up = skin.getDrawable("button_level_0star");
		buttonLevel0star.down = skin.getDrawable("button_level_0star");
		buttonLevel0star.font = skin.getFont(FONT_SECONDARY_GREY_SHADOW);
		skin.add(BUTTON_LEVEL_0STAR, buttonLevel0star);
		
		TextButtonStyle buttonLevel1star = new TextButtonStyle();
		buttonLevel1star.up = skin.getDrawable("button_level_1star");
		buttonLevel1star.down = skin.getDrawable("button_level_1star");
		buttonLevel1star.font = skin.getFont(FONT_SECONDARY_GREY_SHADOW);
		skin.add(BUTTON_LEVEL_1STAR, buttonLevel1star);
		
		TextButtonStyle buttonLevel2star = new TextButtonStyle();
		buttonLevel2star.up = skin.getDrawable("button_level_2star");
		buttonLevel2star.down = skin.getDrawable("button_level_2star");
		buttonLevel2star.font = skin.getFont(FONT_SECONDARY_GREY_SHADOW);
		skin.add(BUTTON_LEVEL_2STAR, buttonLevel2star);
		
		TextButtonStyle buttonLevel3star = new TextButtonStyle();
		buttonLevel3star.up = skin.getDrawable("button_level_3star");
		buttonLevel3star.down = skin.getDrawable("button_level_3star");
		buttonLevel3star.font = skin.getFont(FONT_SECONDARY_GREY_SHADOW);
		skin.add(BUTTON_LEVEL_3STAR, buttonLevel3star);
		
		TextButtonStyle buttonLevelLocked = new TextButtonStyle();
		buttonLevelLocked.up = skin.getDrawable("button_level_locked");
		buttonLevelLocked.down = skin.getDrawable("button_level_locked");
		buttonLevelLocked.font = skin.getFont(FONT_SECONDARY_GREY_SHADOW);
		skin.add(BUTTON_LEVEL_LOCKED, buttonLevelLocked);
		
		// createPatch builds a NinePatch from the split data stored with the region in the atlas;
		// it throws if the region is missing or has no splits.
		NinePatch pane = atlas.createPatch("background_panel");
		
		WindowStyle windowStyle = new WindowStyle();
		// The local fontGreyDark is the same object stored under FONT_GREY_SHADOW, so this is
		// equivalent to calling getFont with that key.
		windowStyle.titleFont = fontGreyDark;
		windowStyle.background = new NinePatchDrawable(pane);
		skin.add(WINDOW, windowStyle);
		
		// Reassigning pane does not affect the first window style, whose NinePatchDrawable already
		// holds the earlier patch.
		pane = atlas.createPatch("background_panel_buttons_inside");
		
		WindowStyle windowStyleButtonsInside = new WindowStyle();
		windowStyleButtonsInside.titleFont = fontGreyDark;
		windowStyleButtonsInside.background = new NinePatchDrawable(pane);
		skin.add(WINDOW_BUTTONS_INSIDE, windowStyleButtonsInside);
		
		// With a white font color the label shows the fill, border and shadow colors as generated,
		// untinted.
		LabelStyle labelStyle = new LabelStyle(fontSecondaryGreyDark, Color.WHITE);
		skin.add(LABEL, labelStyle);
		
		LabelStyle labelStyleSmall = new LabelStyle(fontSecondaryGreyDarkSmall, Color.WHITE);
		skin.add(LABEL_SMALL, labelStyleSmall);
		
		LabelStyle labelStyleSmallGreen = new LabelStyle(fontSecondaryGreenDarkSmall, Color.WHITE);
		skin.add(LABEL_SMALL_GREEN, labelStyleSmallGreen);
		
		LabelStyle labelStyleSmallRed = new LabelStyle(fontSecondaryRedDarkSmall, Color.WHITE);
		skin.add(LABEL_SMALL_RED, labelStyleSmallRed);
		
		// The giant label uses the 60-pixel font from the first face, not from the second face
		// used by the other labels.
		LabelStyle labelGiantStyle = new LabelStyle(fontGiantGreyDark, Color.WHITE);
		skin.add(LABEL_GIANT, labelGiantStyle);
		
		// Same font as LABEL_SMALL, with an added background region drawn behind the text.
		LabelStyle labelTopPointsStyle = new LabelStyle(fontSecondaryGreyDarkSmall, Color.WHITE);
		labelTopPointsStyle.background = skin.getDrawable("background_points");
		skin.add(TOP_POINTS_LABEL, labelTopPointsStyle);
	}
	
	/** Returns internal skin object.
	 * @return 
	 * Skin object.
	 */
	public Skin getSkin() {
		// Every caller gets the same Skin, so a style changed through it affects all widgets later
		// built from that style name, for example getSkin().get(MySkin.LABEL, LabelStyle.class).
		return skin;
	}
	
}
