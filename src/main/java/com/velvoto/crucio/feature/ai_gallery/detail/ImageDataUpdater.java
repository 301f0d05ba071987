package com.velvoto.crucio.feature.ai_gallery.detail;

import kotlin.jvm.functions.Function1;

/**
 * Passes the String argument to updateImageData on the detail page.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class ImageDataUpdater implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_gallery.detail.AiImageDetailFragment$updateImageData$1", "f", (String) obj);
    }
}
