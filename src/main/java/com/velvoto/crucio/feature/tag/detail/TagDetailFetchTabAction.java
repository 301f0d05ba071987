package com.velvoto.crucio.feature.tag.detail;

import kotlin.jvm.functions.Function1;

/**
 * Adapter passing a String callback to the tab fetch handler of the tag detail fragment.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class TagDetailFetchTabAction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.tag.detail.TagDetailFragment$fetchTab$1", "invoke$lambda$1", (String) obj);
    }
}
