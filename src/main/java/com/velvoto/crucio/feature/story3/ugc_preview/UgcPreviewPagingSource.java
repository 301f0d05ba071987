/*
 * Loads a user-generated story preview as a single page. The initial load and the info refresh run
 * their helper on the IO dispatcher with this instance. Requests for pages before or after a
 * position return an empty list at once, so the preview never grows past its first page. The items
 * list starts empty and pagingState starts null; this class writes neither afterwards.
 */
package com.velvoto.crucio.feature.story3.ugc_preview;

import com.velvoto.crucio.feature.story3.reader.paging.PagingKey;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import unnamed.DialogBean;
import unnamed.Story3BasisModel;
import unnamed.StoryPagingSource;
import unnamed.UgcStoryBean;

public final class UgcPreviewPagingSource implements StoryPagingSource {
    public List<DialogBean> items;

    public final String query;
    public final boolean isShortText;
    public final Function2 onUpdate;
    public Story3BasisModel pagingState;

    public UgcPreviewPagingSource(String query, boolean isShortText, Function2<? super Story3BasisModel, ? super UgcStoryBean, Unit> onUpdate) {
        // A null query or onUpdate throws NullPointerException here, before any field is set.
        query.getClass();
        onUpdate.getClass();
        this.query = query;
        this.isShortText = isShortText;
        this.onUpdate = onUpdate;
        items = CollectionsKt.emptyList();
    }

    @Override
    public final Object loadPage(PagingKey pagingKey, Continuation continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), (Function2) (scope, cont) -> UgcPreviewLoadPagingInitialKt.loadPagingInitial(this, (Continuation) cont), continuation);
    }

    @Override
    public final Object loadPageAt(int position, Continuation continuation) {
        // Returns without suspending, and the result is an empty list whatever the position.
        return CollectionsKt.emptyList();
    }

    @Override
    public final Object loadAround(int position, Continuation continuation) {
        return CollectionsKt.emptyList();
    }

    @Override
    public final Object refresh(Continuation continuation) {
        // A suspension marker from withContext is passed through so the caller suspends. Otherwise
        // the loaded value is discarded and Unit is returned.
        Object result = BuildersKt.withContext(Dispatchers.getIO(), (Function2) (scope, cont) -> UgcPreviewLoadInfoKt.loadInfo(this, (Continuation) cont), continuation);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
