package com.velvoto.crucio.feature.ai_gallery.detail;

import kotlin.jvm.functions.Function1;

/**
 * Passes the String argument to updateImageData on the detail page.
 */
public final class ImageDataUpdater implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return AiImageDetailFragment$updateImageData$1.f((String) obj);
    }
}
