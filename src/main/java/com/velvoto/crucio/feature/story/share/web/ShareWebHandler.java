package com.velvoto.crucio.feature.story.share.web;

import kotlin.jvm.functions.Function1;

/**
 * Forwards the String argument to the web share callback; a non-String argument throws
 * ClassCastException.
 */
// The lambda bodies named below are bound by name (callLibraryLambda): the merged class called them under R8 names; no tree code builds this class.
public final class ShareWebHandler implements Function1 {
    @Override
    public final Object invoke(Object p0) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story.share.web.ShareStoryWebActivity$share$1", "invokeSuspend$lambda$0", (String) p0);
    }
}
