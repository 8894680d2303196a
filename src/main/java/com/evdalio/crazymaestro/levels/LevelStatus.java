/*
 * Level progress states with star counts. LOCKED and STARS0 both report 0 stars, so only the
 * constant itself tells them apart.
 */
package com.evdalio.crazymaestro.levels;

public enum LevelStatus {

	LOCKED(0), STARS0(0), STARS1(1), STARS2(2), STARS3(3);

	private int stars;

	private LevelStatus(int stars) {
		this.stars = stars;
	}

	public int getStars() {
		return stars;
	}
	
}
