package com.evdalio.crazymaestro.utils;

import com.evdalio.crazymaestro.levels.Level;
import com.evdalio.crazymaestro.levels.LevelCatalog;
import com.evdalio.crazymaestro.levels.LevelGroup;
import com.evdalio.crazymaestro.levels.LevelStatus;
import com.evdalio.crazymaestro.levels.content.Achievements;
import com.evdalio.crazymaestro.utils.googleplay.PlayServices;

/**
 * Encapsulates code responsible for unlocking levels
 */
public class LevelUnlocker {
	
	/**
	 * Fraction of a group's maximum stars (3 per level) needed before the next group opens.
	 */
	private final static float percentualToUnlockNewLevels = 0.7f;
	
	/**
	 * Unlock next level group if it is locked and the current level group has at least
	 * 'percentualToUnlockNewLevels' of its maximum stars
	 * @param currentLevelGroupNumber - number of the current level group
	 * @return	true if next level group was unlocked
	 */
	public static boolean unlockAtLevelCleared(int currentLevelGroupNumber, int currentLevelNumber,  PlayServices playServices) {		
		LevelGroup currentLevelGroup = LevelCatalog.getInstance().getLevelGroupByNumber(currentLevelGroupNumber);		
		int stars = calculateStars(currentLevelGroupNumber);
		
		//Set current graphic achievement
		if (playServices != null) {
			// Expects an Achievements constant named LEVEL plus the group number, e.g. LEVEL3 for
			// group 3; steps are set to the group's current star total.
			playServices.setAchievementSteps(Achievements.valueOf("LEVEL" + currentLevelGroupNumber).getId(), stars);
		}
		
		// E.g. 10 levels: 10 * 3 * 0.7 = 21 stars; 7 levels: 14.7 rounds to 15.
		int starsNeeded = Math.round((currentLevelGroup.getLevels().size() * 3 * percentualToUnlockNewLevels));
				
		if (stars >= starsNeeded) {
			LevelGroup nextLevelGroup = LevelCatalog.getInstance().getLevelGroupByNumber(currentLevelGroupNumber+1);			
			// Unlocks only once: when there is no next group, it has no levels, or its first level
			// is no longer LOCKED, returns false.
			if (nextLevelGroup != null && nextLevelGroup.getLevels() != null && nextLevelGroup.getLevels().size() > 0 && nextLevelGroup.getLevelByNumber(1).getStatus().equals(LevelStatus.LOCKED)) {
				for (Level level : nextLevelGroup.getLevels()) {
					// Every level of the next group becomes playable with no stars; setLevelStatus
					// leaves any level already at STARS3 as it is.
					PreferencesManager.setLevelStatus(nextLevelGroup.getNumber(), level.getNumber(), LevelStatus.STARS0);
				}			
			} else {
				return false;
			}			
		} else {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Calculate amount of stars on Level Group 
	 */
	public static int calculateStars(int levelGroupNumber) {
		LevelGroup currentLevelGroup = LevelCatalog.getInstance().getLevelGroupByNumber(levelGroupNumber);
		int stars = 0;
		for (Level level : currentLevelGroup.getLevels()) {
			LevelStatus levelStatus = PreferencesManager.getLevelStatus(levelGroupNumber, level.getNumber());
			switch (levelStatus) {
				case STARS1:
					stars += 1;
					break;
				case STARS2:
					stars += 2;
					break;
				case STARS3:
					stars += 3;
					break;
				default:
					stars += 0;
			}
		}		
		return stars;
	}

}
