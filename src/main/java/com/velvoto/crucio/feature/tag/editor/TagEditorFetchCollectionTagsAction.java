package com.velvoto.crucio.feature.tag.editor;

import kotlin.jvm.functions.Function1;

/**
 * Adapter passing a String callback to the collection tag fetch handler of the tag editor view
 * model.
 */
public final class TagEditorFetchCollectionTagsAction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return TagEditorViewModel$fetchCollectionTags$1.handleMessage((String) obj);
    }
}
