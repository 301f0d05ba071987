/*
 * Adapts a SplitRule into a WindowMetrics predicate by calling the matching EmbeddingAdapter
 * lambda, named by class and method. The type byte chooses the rule kind: 0 for a pin rule, 1 for
 * a placeholder rule, and any other value for a pair rule.
 */
package unnamed;

import android.content.Context;
import android.view.WindowMetrics;

import androidx.window.embedding.EmbeddingAdapter;
import androidx.window.embedding.SplitPairRule;
import androidx.window.embedding.SplitPinRule;
import androidx.window.embedding.SplitPlaceholderRule;
import androidx.window.embedding.SplitRule;
import androidx.window.reflection.Predicate2;

public final class SplitRulePredicate implements Predicate2 {
    public final byte type;
    public final SplitRule rule;
    public final Context context;

    public SplitRulePredicate(SplitRule splitRule, Context context, byte b) {
        this.type = b;
        this.rule = splitRule;
        this.context = context;
    }

    @Override
    public final boolean test(Object obj) {
        // The rule is cast to the kind the type byte names. A mismatched rule throws
        // ClassCastException, and so does any test argument that is not a WindowMetrics.
        switch (this.type) {
            case 0:
                return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.window.embedding.EmbeddingAdapter", "translateSplitPinRule$lambda$8", (SplitPinRule) this.rule, this.context, (WindowMetrics) obj);
            case 1:
                return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.window.embedding.EmbeddingAdapter", "translateSplitPlaceholderRule$lambda$14", (SplitPlaceholderRule) this.rule, this.context, (WindowMetrics) obj);
            default:
                return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.window.embedding.EmbeddingAdapter", "translateSplitPairRule$lambda$7", (SplitPairRule) this.rule, this.context, (WindowMetrics) obj);
        }
    }
}
