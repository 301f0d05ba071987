package com.velvoto.crucio.feature.ai_gallery.gallery;

import kotlin.jvm.functions.Function1;

/**
 * Variant 0 deletes an image, and any other value loads a page, both with the same fragment and
 * String argument.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class GalleryActionDispatcher implements Function1 {
    // Selects which wrapped call invoke() makes.
    public final byte variant;
    public final AiGalleryFragment fragment;

    public GalleryActionDispatcher(AiGalleryFragment aiGalleryFragment, byte variant) {
        this.variant = variant;
        this.fragment = aiGalleryFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Object f;
        switch (this.variant) {
            case 0:
                f = unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_gallery.gallery.AiGalleryFragment$deleteAiImage$1", "f", this.fragment, (String) obj);
                return f;
            default:
                f = unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_gallery.gallery.AiGalleryFragment$loadPage$1", "f", this.fragment, (String) obj);
                return f;
        }
    }
}
