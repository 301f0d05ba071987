package com.velvoto.crucio.feature.tag.editor;

import kotlin.jvm.functions.Function1;

/**
 * Adapter passing a String callback to the collection tag fetch handler of the tag editor view
 * model.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class TagEditorFetchCollectionTagsAction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.tag.editor.TagEditorViewModel$fetchCollectionTags$1", "handleMessage", (String) obj);
    }
}
