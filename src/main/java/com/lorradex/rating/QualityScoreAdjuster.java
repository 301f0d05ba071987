/*
 * Adjusts a score by quality: MODERATE or any lower quality gives 1, GOOD subtracts one (5 becomes
 * 4), and any other quality keeps the score.
 */
package com.lorradex.rating;

import com.lorradex.meta.Metadata2;
import com.lorradex.quality.Quality;
import com.lorradex.score.ScoreAdjuster;

@Metadata2({0, 1, 26, 32})
public class QualityScoreAdjuster implements ScoreAdjuster {

	@Override
	public int adjust (int score, Quality quality) {
		if (quality.ordinal() <= Quality.MODERATE.ordinal()) {
			return 1;
		}
		if (quality == Quality.GOOD) {
			return score - 1;
		}
		return score;
	}
}
