package com.google.android.gms.games.achievement;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the list of loaded achievements (no registry serves the SDK).
 */
public class AchievementBuffer {

	private final List<Achievement> achievements;

	public AchievementBuffer(List<Achievement> achievements) {
		this.achievements = new ArrayList<Achievement>(achievements);
	}

	public int getCount() {
		return achievements.size();
	}

	public Achievement get(int index) {
		return achievements.get(index);
	}

	public void release() {
		achievements.clear();
	}
}
