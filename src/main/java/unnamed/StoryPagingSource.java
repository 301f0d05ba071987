/*
 * Paging contract whose load and refresh methods take a Continuation, the Java form of Kotlin
 * suspend functions; hasPendingRefresh is false unless an implementation overrides it.
 */
package unnamed;

import com.velvoto.crucio.feature.story3.reader.paging.PagingKey;

import kotlin.coroutines.Continuation;

public interface StoryPagingSource {
    Object loadAround(int i, Continuation continuation);

    Object loadPage(PagingKey pagingKey, Continuation continuation);

    Object loadPageAt(int i, Continuation continuation);

    Object refresh(Continuation continuation);

    default boolean hasPendingRefresh() {
        return false;
    }
}
