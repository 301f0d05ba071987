package com.velvoto.crucio.feature.ai_gallery.gallery;

import kotlin.jvm.functions.Function1;

/**
 * Passes the String argument to the gallery's updateImageData.
 */
public final class GalleryImageDataUpdater implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return AiGalleryFragment$updateImageData$1.f((String) obj);
    }
}
