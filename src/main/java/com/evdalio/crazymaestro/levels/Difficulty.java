/*
 * Difficulty settings with score multipliers: HARD gives 1.2, MEDIUM 1.1 and EASY 1.0, so a hard
 * score earns 20% more.
 */
package com.evdalio.crazymaestro.levels;

public enum Difficulty {

	HARD {
		@Override
		public float getScoreMultiplier() {
			return 1.2f;
		}
	},
	MEDIUM {
		@Override
		public float getScoreMultiplier() {
			return 1.1f;
		}
	},
	EASY {
		@Override
		public float getScoreMultiplier() {
			return 1.0f;
		}
	};
	
	public abstract float getScoreMultiplier();
	
}
