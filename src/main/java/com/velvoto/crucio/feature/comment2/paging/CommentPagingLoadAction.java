package com.velvoto.crucio.feature.comment2.paging;

import kotlin.jvm.functions.Function1;

import unnamed.CommentBean;

/**
 * The mode picks the mapping: 0 runs the lucky board check, any other value runs the id and items
 * conversion.
 */
// The merged lambda bodies below exist under no name in the tree and no code builds this class: bound by name as written.
public final class CommentPagingLoadAction implements Function1 {
    public final byte mode;

    public CommentPagingLoadAction(byte b) {
        this.mode = b;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a CommentBean, or the cast throws.
        CommentBean comment = (CommentBean) obj;
        byte b = this.mode;
        switch (b) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.comment2.paging.CommentItemPagingSource$load$2", "isMultipleLuckyBoard", comment);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.comment2.paging.CommentItemPagingSource$load$2", "toIdAndItems", comment);
        }
    }
}
