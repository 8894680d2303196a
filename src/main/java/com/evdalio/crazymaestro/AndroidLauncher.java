/*
 * Hosts the libGDX game in an Android activity and is the PlayServices bridge the game calls for
 * ads, Play Games, analytics and backup. onCreate builds the GameHelper, the game view and a
 * hidden banner in one RelativeLayout. showBanner, hideBanner and showInterstitial then post their
 * view work to the UI thread. Achievement, leaderboard and score calls run only when GameHelper
 * reports a signed-in user. A successful sign-in starts syncUnlockedLevelGroups, which reads
 * remote achievements on a background task and unlocks local level groups in preferences.
 */
package com.evdalio.crazymaestro;

import android.app.backup.BackupManager;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evdalio.crazymaestro.levels.Level;
import com.evdalio.crazymaestro.levels.LevelCatalog;
import com.evdalio.crazymaestro.levels.LevelStatus;
import com.evdalio.crazymaestro.levels.content.AchievementsUnlocker;
import com.evdalio.crazymaestro.utils.MySkin;
import com.evdalio.crazymaestro.utils.PreferencesManager;
import com.evdalio.crazymaestro.utils.SoundEffectsLibrary;
import com.evdalio.crazymaestro.utils.googleplay.PlayServices;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.google.example.games.basegameutils.GameHelper;

import java.util.Date;

public class AndroidLauncher extends AndroidApplication implements PlayServices{
	public static final String APP_ID = "UA-00000000-0";
	
	public static final String BANNER_ID = "ca-app-pub-0000000000000000/0000000000";
	
	public static final String INTERSTITIAL_ID ="ca-app-pub-0000000000000000/1111111111";
     
	public static final String TEST_DEVICE_ID = "TEST_DEVICE_ID_PLACEHOLDER";
	
	private Game game;
	
	private GameHelper gameHelper;
	
	private AdView bannerAdView;
	
	private InterstitialAd interstitialAd;
	
	/**
	 * Set when an interstitial is closed or the user leaves the app through it; from then on
	 * showInterstitial does nothing for the life of this activity instance.
	 */
	private boolean interstitialShown = false;
	
	/**
	 * Earliest epoch time in milliseconds at which an interstitial may be requested: 3*60*1000 =
	 * 180000 ms after this activity object is constructed.
	 */
	private long nextInterstitial = (new Date()).getTime() + 3*60*1000;
	
	/**
	 * Used for the achievements and leaderboard screens; onActivityResult hands every result to
	 * GameHelper whatever its request code.
	 */
	private static final int requestCode = 1;
	
	public static final String TAG = "AndroidLauncher";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = false;
        config.useCompass = false;
        config.useImmersiveMode = true;
        
        // Both are reset through static calls before a new game instance is built, so a recreated
        // activity does not start from the previous instance's skin and sound state.
        MySkin.reset();
        SoundEffectsLibrary.reset();
        
        // Runs before the game is created so gameHelper is non-null by the time any PlayServices
        // method that dereferences it can be called.
        setupGameHelper();
        game = new CrazyMaestroGame(this, getResources().getConfiguration().locale);
        View gameView = initializeForView(game, config);

        RelativeLayout layout = new RelativeLayout(this);
        layout.addView(gameView,  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Must come before the addView below, because that call needs bannerAdView to be non-null.
        setupAds();

        RelativeLayout.LayoutParams adParams = 
                new RelativeLayout.LayoutParams(AdView.LayoutParams.MATCH_PARENT, AdView.LayoutParams.WRAP_CONTENT);
        // The banner sits on top of the full-screen game view at the bottom edge and starts
        // INVISIBLE until the game calls showBanner.
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(bannerAdView, adParams);

        // Hook it all up
        setContentView(layout);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	finish();
    }
    
	public void setupGameHelper() {
		
		gameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
		
		// Turn debug mode on in order to generate error reports
		gameHelper.enableDebugLog(true);
		// Turn auto connect false
		gameHelper.setConnectOnStart(false);
		
		// On success, remote achievement state is pulled into local level progress; on failure,
		// local progress is left as it is.
		GameHelper.GameHelperListener gameHelperListener = new GameHelper.GameHelperListener() {
			
			@Override
			public void onSignInSucceeded() {
				PlayServices playServices = ((CrazyMaestroGame)game).getPlayServices();
				if (playServices != null) {
					playServices.syncUnlockedLevelGroups();
				}
			}
			
			@Override
			public void onSignInFailed() {
				
			}
		};
		
		gameHelper.setup(gameHelperListener);
	}
	
	/**
	 * Only builds the banner view; no ad request is sent until showBanner calls loadAd.
	 */
	public void setupAds() {		
		bannerAdView = new AdView(this);
		bannerAdView.setVisibility(View.INVISIBLE);
		bannerAdView.setAdUnitId(BANNER_ID);
		bannerAdView.setAdSize(AdSize.BANNER);
	}
	
	/**
	 * Called lazily on the first eligible showInterstitial. Because the listener calls show() as
	 * soon as loading finishes, a load request here also acts as a show request.
	 */
	public void setupInterstitialAd(){
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(INTERSTITIAL_ID);
		AdListener interstitialListener = new AdListener() {
			@Override
			public void onAdClosed() {
				try{
					Gdx.app.debug(TAG, "Interstitial ad closed");
					super.onAdClosed();
					// Closing the ad sets the flag that blocks every later interstitial.
					interstitialShown = true;
				}catch (Exception e) {}
			}
			
			@Override
			public void onAdLeftApplication() {
				try{
					Gdx.app.debug(TAG, "Interstitial left application");
					super.onAdLeftApplication();
					interstitialShown = true;
				}catch (Exception e) {}
			}
			
			@Override
			public void onAdLoaded() {
				
				try{
					Gdx.app.debug(TAG, "Interstitial loaded successfully");
					super.onAdLoaded();
					interstitialAd.show();
				}catch (Exception e) {}
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
				try{
					Gdx.app.debug(TAG, "Interstitial load failed");
				}catch (Exception e) {}
			}
		};
		
		interstitialAd.setAdListener(interstitialListener);
	}
	
	/**
	 * Called each time the banner switches from hidden to visible, so every show sends a fresh
	 * request. The listener is attached after the request and only logs.
	 */
	public void loadAd() {
		Gdx.app.debug(TAG, "Loading Ad");
		
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(TEST_DEVICE_ID).build();
        bannerAdView.loadAd(adRequest);
        bannerAdView.setAdListener(new AdListener() {
        	
        	@Override
        	public void onAdFailedToLoad(int errorCode) {
        		try{
        			Gdx.app.debug(TAG, "Error loading ad: " + errorCode);
        			super.onAdFailedToLoad(errorCode);
        		}catch (Exception e) {}
        	}
        	
        	@Override
        	public void onAdLoaded() {
        		try{
        			Gdx.app.debug(TAG, "Banner loaded successfully");
        			super.onAdLoaded();
        		}catch (Exception e) {}
        	}
        });
	}

	@Override
	public void showBanner() {
		// Acts only while the banner is hidden, so repeated calls while it is visible neither post
		// a runnable nor reload.
		if(bannerAdView.getVisibility()==View.INVISIBLE){
			Gdx.app.debug(TAG, "Showing banner");
	    	runOnUiThread(new Runnable() {

	            @Override
	            public void run() {
	    			try{
	    				bannerAdView.setVisibility(View.VISIBLE);
	    				loadAd();
	    			}catch (Exception e) {}
	            }
	    	});
			
		}
	}
	
	@Override
	public void showInterstitial(){
		// Example: with the activity created at time t, calls before t+180000 do nothing. After
		// that, each call posts a load unless one is already in flight, and this continues until
		// an ad is closed or left.
		if(!interstitialShown && (new Date()).getTime() > nextInterstitial){
			Gdx.app.debug(TAG, "Trying to show Interstitial");
			if (interstitialAd == null) {
				setupInterstitialAd();
			}
			try{
		    	runOnUiThread(new Runnable() {

		            @Override
		            public void run() {
		            	// Skips the request while a load is already running, so repeated calls do
		            	// not stack requests.
		            	if(!interstitialAd.isLoading()){
		            		Gdx.app.debug(TAG, "Interstitial not loaded, loading");
							AdRequest interstitialRequest = new AdRequest.Builder().addTestDevice(TEST_DEVICE_ID).build();
							interstitialAd.loadAd(interstitialRequest);
		            	}
		            }
		    	});
			}catch (Exception e) {
				Gdx.app.error(TAG, "Error showing Interstitial", e);
			}
		}
	}

	@Override
	public void hideBanner() {
		// Mirror of showBanner: it acts only while the banner is visible and only hides it,
		// without cancelling or reloading the ad.
		if(bannerAdView.getVisibility()==View.VISIBLE){
			Gdx.app.debug(TAG, "Hiding banner");
	    	runOnUiThread(new Runnable() {

	            @Override
	            public void run() {
	    			try{
	    				bannerAdView.setVisibility(View.INVISIBLE); 
	    			}catch (Exception e) {}
	            }
	    	});
			
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		gameHelper.onStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		gameHelper.onStop();
	}
	
	@Override
	protected void onActivityResult(int request, int response, Intent data) {
		super.onActivityResult(request, response, data);
		// GameHelper receives every activity result here, including those from the sign-in flow.
		gameHelper.onActivityResult(request, response, data);
		
	}
	
	@Override
	public void signIn() {
		try {
			// The catch covers only posting the runnable; an exception thrown inside run on the UI
			// thread is not caught here.
			runOnUiThread(new Runnable(){
				
				public void run() {
					gameHelper.beginUserInitiatedSignIn();
				}
			});
		} catch (final Exception ex) {
			Gdx.app.log(TAG, "Log in failed: " + ex.getMessage() + ".");
		}
	}
	
	@Override
	public void signOut() {
		try {
			runOnUiThread(new Runnable(){
				
				public void run() {
					gameHelper.signOut();
				}
			});
		} catch (final Exception ex) {
			Gdx.app.log(TAG, "Log out failed: " + ex.getMessage() + ".");
		}
	}
	
	@Override
	public void rateGame() {
		String url = "https://play.google.com/store/apps/details?id=com.evdalio.crazymaestro";
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
	
	@Override
	public void openFacebook() {
		String url = "https://social.example/game-page/";
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
	
	@Override
	public void analyticsHit(String category, String action, String label) {
		Log.d(TAG, "New Analytics Hit");
		// Get tracker.
		Tracker mTracker = AnalyticsTrackers.getInstance(this).get(AnalyticsTrackers.Target.APP);
		// Build and send an Event.
		mTracker.send(new HitBuilders.EventBuilder()
				.setCategory(category)
				.setAction(action)
				.setLabel(label)
				.build());
	}
	
	@Override
	public void backupPreferences() {
		// Only marks the app's data as changed; the system runs the app's backup agent later on
		// its own schedule.
		BackupManager bm = new BackupManager(this);
	    bm.dataChanged();
	}
	
	@Override
	public void unlockAchievement(String achievementId) {
		// When the user is not signed in, this and the other achievement and score calls do
		// nothing, and the progress is not stored for later.
		if (isSignedIn()) {
			Games.Achievements.unlock(gameHelper.getApiClient(), achievementId);
		}
	}

	@Override
	public void setAchievementSteps(String achievementId, int steps) {
		// Sets an absolute step count, while incrementAchievement below adds to the current count.
		if (isSignedIn()) {
			Games.Achievements.setSteps(gameHelper.getApiClient(), achievementId, steps);
		}
	}
	
	@Override
	public void incrementAchievement(String achievementId, int steps) {
		if (isSignedIn()) {
			Games.Achievements.increment(gameHelper.getApiClient(), achievementId, steps);
		}
	}
	
	@Override
	public void submitScore(int highScore) {
		if (isSignedIn()) {
			Games.Leaderboards.submitScore(gameHelper.getApiClient(),
					this.getString(R.string.leaderboard_top_ranking),
					highScore);
		}
	}
	
	@Override
	public void syncUnlockedLevelGroups() {	
		Gdx.app.log(TAG, "Synchronizing unlocked level groups");
		// Initialised on the calling thread before the task starts, so setDone inside the task
		// works on an initialised unlocker.
		AchievementsUnlocker.getInstance().init(this);
		class SyncTask extends AsyncTask<Void, Void, Void> {
			@Override
			protected Void doInBackground(Void... params) {
				
				try{
					Gdx.app.log(TAG, "Synchronizing unlocked level groups");
					PendingResult<Achievements.LoadAchievementsResult> p = Games.Achievements
							.load(gameHelper.getApiClient(), true);	
					// await() blocks until the result arrives, which is why this runs in an
					// AsyncTask's background thread and not on the UI thread.
					Achievements.LoadAchievementsResult r = p.await();
					Gdx.app.log(TAG, "Achievements status code: " + r.getStatus().getStatusCode());
					if (r.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
						AchievementBuffer buf = r.getAchievements();
						int size = buf.getCount();
						for (int i = 0; i < size; i++) {
							Achievement ach = buf.get(i);
							// Each remote achievement is compared by id with every internal
							// Achievements value, so the work is the remote count times the enum
							// size.
							for(com.evdalio.crazymaestro.levels.content.Achievements internalAch
									: com.evdalio.crazymaestro.levels.content.Achievements.values()){
								if(internalAch.getLevelGroup()!=null 
										&& ach.getAchievementId().equals(internalAch.getId())){
									// Group numbers are taken as 1-based up to getGroups().size().
									// Example: a remote unlocked achievement for group 2 gives
									// nextGroup 3; with 3 groups, every LOCKED level in group 3
									// becomes STARS0, and levels with any other status keep it.
									int nextGroup = internalAch.getLevelGroup() + 1;
									if(nextGroup <= LevelCatalog.getInstance().getGroups().size()){
										Gdx.app.log(TAG, "Unlocking level group "+nextGroup);
										for(Level level : LevelCatalog.getInstance().getLevelGroupByNumber(nextGroup).getLevels()){
											LevelStatus localStatus = PreferencesManager.getLevelStatus(nextGroup, level.getNumber());
											if(localStatus.equals(LevelStatus.LOCKED) 
													&& ach.getState()==Achievement.STATE_UNLOCKED){
												PreferencesManager.setLevelStatus(level.getGroup().getNumber(), level.getNumber(),
														LevelStatus.STARS0);
											}
										}
									}
								}else if(internalAch.getLevelGroup()==null 
										&& ach.getAchievementId().equals(internalAch.getId())
										&& ach.getState()==Achievement.STATE_UNLOCKED){ 
									// An achievement with no level group only marks the matching
									// internal achievement done locally, and only when it is
									// unlocked remotely.
									AchievementsUnlocker.getInstance().setDone(internalAch);
								}
							}
						}
						// Frees the achievement buffer once every entry has been read.
						buf.release();
					}else{
						Gdx.app.log(TAG, "Error synchronizing the conquests");
					}
				}catch(Exception e){
					// Any exception stops the sync; level statuses already written before the
					// failure stay written.
					Gdx.app.error(TAG, "Error synchronizing the conquests", e);
				}
				return null;
			}
			
		}
		new SyncTask().execute();
	}

	@Override
	public void showAchievements() {
		if(isSignedIn()){
			// When the user is not signed in, this and showScore start sign-in instead; the screen
			// is not opened afterwards, so the user has to ask again.
			startActivityForResult(Games.Achievements.getAchievementsIntent(gameHelper.getApiClient()), requestCode);
		}else{
			signIn();
		}
	}

	@Override
	public void showScore() {
		if (isSignedIn()) {
			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gameHelper.getApiClient(), 
					this.getString(R.string.leaderboard_top_ranking)),
					requestCode);
		} else {
			signIn();
		}
	}

	@Override
	public boolean isSignedIn() {
		return gameHelper.isSignedIn();
	}

	@Override
	public void revealAchievement(String achievement) {
		if(isSignedIn()){
			Games.Achievements.reveal(gameHelper.getApiClient(), achievement);
		}
	}
}
