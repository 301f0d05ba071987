/*
 * Function3 adapter for sticky headers in Compose lazy layouts. It keeps a header content lambda
 * and its item index, and on each invoke forwards them, together with the item scope, composer and
 * change flags, to a library lambda named by class and method through
 * LibraryLambdasKt.callLibraryLambda. Variant 0 targets the lazy grid's sticky header lambda, and
 * any other value targets the lazy list's.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.LazyListIntervalContent;
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent;
import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class LazyIntervalContentFunction implements Function3 {
    public LazyIntervalContentFunction(Function4 content, int index, byte variant) {
        this.variant = variant;
        this.$content = content;
        this.$index = index;
    }

    private final Object invoke$lambda$0(LazyGridItemScope lazyGridItemScope, Composer composer, int changed) {
        return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.grid.LazyGridIntervalContent", "stickyHeader$lambda$2", this.$content, this.$index, lazyGridItemScope, composer, changed);
    }

    private final Object invoke$lambda$1(LazyItemScope lazyItemScope, Composer composer, int changed) {
        return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.LazyListIntervalContent", "stickyHeader$lambda$1", this.$content, this.$index, lazyItemScope, composer, changed);
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object itemScope, Object composer, Object changed) {
        switch (this.variant) {
            case 0:
                return invoke$lambda$0((LazyGridItemScope) itemScope, (Composer) composer, ((Number) changed).intValue());
            default:
                return invoke$lambda$1((LazyItemScope) itemScope, (Composer) composer, ((Number) changed).intValue());
        }
    }

    /**
     * Header content lambda, forwarded unchanged with $index on every call.
     */
    public final Function4 $content;
    public final int $index;
    public final byte variant;
}
