package com.velvoto.crucio.feature.tag.detail;

import kotlin.jvm.functions.Function1;

/**
 * Adapter passing a String callback to the tab fetch handler of the tag detail fragment.
 */
public final class TagDetailFetchTabAction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return TagDetailFragment$fetchTab$1.invoke$lambda$1((String) obj);
    }
}
