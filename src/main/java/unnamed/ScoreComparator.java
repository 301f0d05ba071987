/*
 * Compares ScoredItems by the score the scorer gives each one against a single fixed reference
 * item.
 */
package unnamed;

import java.util.Comparator;

public class ScoreComparator implements Comparator {
    public final ItemScorer scorer;
    public final ScoredItem reference;

    public ScoreComparator(final ItemScorer scorer, final ScoredItem reference) {
        super();
        this.scorer = scorer;
        this.reference = reference;
    }

    // Sorts by descending score against the reference item
    @Override
    public final int compare(final Object first, final Object second) {
        float firstScore = this.scorer.score(((ScoredItem)first), this.reference);
        // The arguments are swapped: scores 0.9 and 0.3 give Float.compare(0.3, 0.9) = -1, which
        // puts the 0.9 item first. Float.compare ranks NaN above every number, so a NaN-scored
        // item sorts to the front.
        return Float.compare(this.scorer.score(((ScoredItem)second), this.reference), firstScore);
    }
}
