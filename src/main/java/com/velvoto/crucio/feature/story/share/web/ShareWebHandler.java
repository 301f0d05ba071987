package com.velvoto.crucio.feature.story.share.web;

import kotlin.jvm.functions.Function1;

/**
 * Forwards the String argument to the web share callback; a non-String argument throws
 * ClassCastException.
 */
public final class ShareWebHandler implements Function1 {
    @Override
    public final Object invoke(Object p0) {
        return ShareStoryWebActivity$share$1.f((String) p0);
    }
}
