package com.evdalio.crazymaestro.utils.googleplay;

/**
 * Class responsible to communicate with Google Play Services client
 *
 */
public interface PlayServices {
	
	/**
	 * Do login in Google Play 
	 */
	public void signIn();
	
	/**
	 * Do logout in Google Play
	 */
	public void signOut();
	
	/**
	 * Opens the game rating
	 */
	public void rateGame();
	
	/**
	 * Opens the Facebook page
	 */
	public void openFacebook();
	
	/**
	 * Backs up user preferences
	 */
	public void backupPreferences();
	
	/**
	 * Returns true if the user is logged in and false otherwise
	 */
	public boolean isSignedIn();
	
	/**
	 * Reveals an achievement
	 */
	public void revealAchievement(String achievementId);
	
	/**
	 * Sets the number of steps completed in an incremental achievement
	 */
	public void setAchievementSteps(String achievementId, int stepsCompleted);
	
	/**
	 * Increments an incremental achievement in the specified number of steps
	 */
	public void incrementAchievement(String achievementId, int numSteps);
	
	/**
	 * Unlocks an achievement
	 */
	public void unlockAchievement(String achievementId);
	
	/**
	 * Displays the achievements UI
	 */
	public void showAchievements();
	
	/**
	 * Commits a new score to the leaderboard
	 */
	public void submitScore(int score);
	
	/**
	 * Displays a leaderboard with the current scores
	 */
	public void showScore();
	
	/**
	 * Sends an analytics hit
	 */
	public void analyticsHit(String category, String action, String label);
	
	/**
	 * Sends the stage progress to play services
	 */
	public void syncUnlockedLevelGroups();
	
	/**
	 * Shows a banner ad message
	 */
	public void showBanner();
	
	/**
	 * Hides a banner ad message
	 */
	public void hideBanner();
	
	/**
	 * Shows an interstitials ad message
	 */
	public void showInterstitial();

}
