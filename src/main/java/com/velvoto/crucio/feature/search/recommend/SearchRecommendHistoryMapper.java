/*
 * Predicate over search history entries that reports whether an entry equals the keyword captured
 * at construction. Both action types run the same test.
 */
package com.velvoto.crucio.feature.search.recommend;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SearchRecommendHistoryMapper implements Function1 {
    public final byte actionType;
    public final String keyword;

    public SearchRecommendHistoryMapper(String str, byte b) {
        this.actionType = b;
        this.keyword = str;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.actionType;
        String str = this.keyword;
        String historyEntry = (String) obj;
        switch (b) {
            case 0:
                // Intrinsics.areEqual is null-safe, so a null entry matches only a null keyword;
                // the result is boxed as a Boolean.
                return Boolean.valueOf(Intrinsics.areEqual(historyEntry, str)); // addHistory: drop earlier copies of the keyword
            default:
                return Boolean.valueOf(Intrinsics.areEqual(historyEntry, str)); // removeHistory: drop the keyword
        }
    }
}
