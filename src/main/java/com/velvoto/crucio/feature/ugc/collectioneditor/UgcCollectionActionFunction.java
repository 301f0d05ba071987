package com.velvoto.crucio.feature.ugc.collectioneditor;

import kotlin.jvm.functions.Function1;

// Routes the callback to the collection editor action selected by kind.
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class UgcCollectionActionFunction implements Function1 {
    /**
     * 0 fetches the collection, 1 and 2 are the two submit steps, and any other value saves the
     * collection.
     */
    public final byte kind;

    public UgcCollectionActionFunction(byte b) {
        this.kind = b;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.kind;
        String it = (String) obj;
        switch (b) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc.collectioneditor.UgcCollectionEditorFragment$fetchCollection$1", "invoke$lambda$9", it);
            case 1:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc.collectioneditor.UgcCollectionEditorFragment$requestCollectionSubmit$1", "handleMessage", it);
            case 2:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc.collectioneditor.UgcCollectionEditorFragment$requestCollectionSubmit$2", "handleMessage", it);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc.collectioneditor.UgcCollectionEditorFragment$saveCollection$1", "handleMessage", it);
        }
    }
}
