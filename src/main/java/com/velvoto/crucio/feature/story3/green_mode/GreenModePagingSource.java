/*
 * Serves story pages for the green reading mode by moving each load onto the IO dispatcher. Each
 * operation hands this instance to its own top-level helper: the initial page, a page before an
 * index, a page after a position, and a full info reload. The result of withContext goes back to
 * the caller's coroutine. The callbacks and pagingState are kept here for those helpers, but this
 * class neither calls them nor writes the state.
 */
package com.velvoto.crucio.feature.story3.green_mode;

import com.velvoto.crucio.feature.story3.reader.paging.PagingKey;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import unnamed.Story3ContextModel;
import unnamed.Story3BasisModel;
import unnamed.Story3CollectionModel;
import unnamed.StoryPagingSource;

public final class GreenModePagingSource implements StoryPagingSource {
    public final String storyUuid;
    public final Function1 onBasisLoaded;
    public final Function1 onCollectionLoaded;
    public final Function1 onError;
    /**
     * Not assigned anywhere in this class, so it stays null until something else sets it.
     */
    public Story3BasisModel pagingState;

    public GreenModePagingSource(
            String storyUuid,
            Function1<? super Story3BasisModel, Unit> onBasisLoaded,
            Function1<? super Story3CollectionModel, Unit> onCollectionLoaded,
            Function1<? super Story3ContextModel, Unit> onError) {
        this.storyUuid = storyUuid;
        this.onBasisLoaded = onBasisLoaded;
        this.onCollectionLoaded = onCollectionLoaded;
        this.onError = onError;
    }

    @Override
    public final Object loadPage(PagingKey pagingKey, Continuation continuation) {
        // withContext suspends the caller while the helper runs on the IO dispatcher, so page
        // loading never runs on the calling thread.
        return BuildersKt.withContext(Dispatchers.getIO(), (Function2) (scope, cont) -> GreenModePagingSourceLoadPagingInitialKt.loadPagingInitial(this, pagingKey, (Continuation) cont), continuation);
    }

    @Override
    public final Object loadPageAt(int index, Continuation continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), (Function2) (scope, cont) -> GreenModePagingSourceLoadPagingBeforeKt.loadPagingBefore(this, index, (Continuation) cont), continuation);
    }

    @Override
    public final Object refresh(Continuation continuation) {
        // The refresh helper's own result is not passed on to the caller.
        Object result = BuildersKt.withContext(Dispatchers.getIO(), (Function2) (scope, cont) -> GreenModePagingSourceLoadInfoKt.loadInfo(this, (Continuation) cont), continuation);
        // If withContext suspended, the suspension marker must be returned so the caller suspends
        // too. Otherwise the loaded value is dropped and Unit is returned.
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object loadAround(int position, Continuation continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), (Function2) (scope, cont) -> GreenModePagingSourceLoadPagingAfterKt.loadPagingAfter(this, position, (Continuation) cont), continuation);
    }
}
