/*
 * Factory callback whose mode, fixed at construction, selects one of 29 cases, 0 to 28, plus a
 * fallback for any other value. Most cases build kotlinx serializers for paged response fields:
 * list serializers over an element serializer, or linked hash map serializers with string keys.
 * Others create recycler adapters, a ConcatAdapter config, a paging source, session providers or
 * an empty PagingData, or return what a named library lambda gives back. Nothing is cached, so
 * each call to a constructing case yields a fresh instance and callers wanting one shared object
 * must keep the result.
 */
package unnamed;

import androidx.compose.foundation.OverscrollConfiguration_androidKt;
import androidx.compose.ui.graphics.vector.PathComponent;
import androidx.compose.ui.layout.PinnableContainerKt;
import androidx.paging.PageFetcherSnapshot;
import androidx.paging.PagingData;
import androidx.recyclerview.widget.ConcatAdapter;

import com.velvoto.crucio.tools.track.SessionProvider;
import com.velvoto.crucio.feature.notify.paging.NotifySystemPagingSource;
import com.velvoto.crucio.feature.notify.system.NotifySystemPageFragment;
import com.velvoto.crucio.feature.notify.system.NotifySystemPageViewModel;
import com.velvoto.crucio.feature.notify.system.adapter.NotifySystemPageAdapter;
import com.velvoto.crucio.feature.pick.collection.PickCollectionPageFragment;
import com.velvoto.crucio.feature.pick.collection.adapter.PickCollectionPageFooterAdapter;
import com.velvoto.crucio.ui.recyclerview.adapter.CommonLoadStateAdapter;
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerAdapter3;
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.StringSerializer;

import li.etc.paging.pageloader3.adapter.PageLoaderAdapter;

public final class LazyFactory2 implements Function0 {
    public final byte mode;

    public LazyFactory2(byte mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        // Cases run from 28 down to 0; their order does not affect which runs, since each mode
        // matches one label only.
        switch (this.mode) {
            case 28: {
                // Modes 24 to 28 serve PickUserCollectionFansValuePageResponse: lists of UserBean,
                // StoryBean and CollectionBean, then a string-to-string and a string-to-long map.
                PickUserCollectionFansValuePageResponse.Companion companion = PickUserCollectionFansValuePageResponse.Companion;
                return new ArrayListSerializer<>(UserBean.Companion.serializer());
            }
            case 27: {
                PickUserCollectionFansValuePageResponse.Companion companion = PickUserCollectionFansValuePageResponse.Companion;
                return new ArrayListSerializer<>(StoryBean.Companion.serializer());
            }
            case 26: {
                PickUserCollectionFansValuePageResponse.Companion companion = PickUserCollectionFansValuePageResponse.Companion;
                return new ArrayListSerializer<>(CollectionBean.Companion.serializer());
            }
            case 25: {
                PickUserCollectionFansValuePageResponse.Companion companion = PickUserCollectionFansValuePageResponse.Companion;
                return new LinkedHashMapSerializer<>(StringSerializer.INSTANCE, StringSerializer.INSTANCE);
            }
            case 24: {
                PickUserCollectionFansValuePageResponse.Companion companion = PickUserCollectionFansValuePageResponse.Companion;
                return new LinkedHashMapSerializer<>(StringSerializer.INSTANCE, LongSerializer.INSTANCE);
            }
            case 23: {
                // Modes 19 to 23 repeat that pattern for PickCollectionUserFansValuePageResponse,
                // with CollectionBean, XUser and UserBean as list elements.
                PickCollectionUserFansValuePageResponse.Companion companion = PickCollectionUserFansValuePageResponse.Companion;
                return new ArrayListSerializer<>(CollectionBean.Companion.serializer());
            }
            case 22: {
                PickCollectionUserFansValuePageResponse.Companion companion = PickCollectionUserFansValuePageResponse.Companion;
                return new ArrayListSerializer<>(XUser.Companion.serializer());
            }
            case 21: {
                PickCollectionUserFansValuePageResponse.Companion companion = PickCollectionUserFansValuePageResponse.Companion;
                return new ArrayListSerializer<>(UserBean.Companion.serializer());
            }
            case 20: {
                PickCollectionUserFansValuePageResponse.Companion companion = PickCollectionUserFansValuePageResponse.Companion;
                return new LinkedHashMapSerializer<>(StringSerializer.INSTANCE, StringSerializer.INSTANCE);
            }
            case 19: {
                PickCollectionUserFansValuePageResponse.Companion companion = PickCollectionUserFansValuePageResponse.Companion;
                return new LinkedHashMapSerializer<>(StringSerializer.INSTANCE, LongSerializer.INSTANCE);
            }
            case 18: {
                PickCollectionPageFragment.Companion companion = PickCollectionPageFragment.Companion;
                // Mode 18 gives the load state adapter -1 as its argument, while mode 10 gives it
                // null.
                return new CommonLoadStateAdapter(Integer.valueOf(-1));
            }
            case 17: {
                PickCollectionPageFragment.Companion companion = PickCollectionPageFragment.Companion;
                // Mode 17 builds the collection page footer adapter with no arguments.
                return new PickCollectionPageFooterAdapter();
            }
            // List of strings serializer for ListSerializerHolder (the pay request bean).
            case 16: {
                ListSerializerHolder.Companion companion = ListSerializerHolder.Companion;
                return new ArrayListSerializer<>(StringSerializer.INSTANCE);
            }
            case 15: {
                // Modes 15, 9, 6 and the fallback return whatever the named library lambda
                // returns, so their class and method strings must match the library exactly.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.graphics.vector.PathComponent", "pathMeasure_delegate$lambda$0");
            }
            case 14: {
                // Mode 14 returns the library's empty PagingData rather than constructing one
                // here.
                return PagingData.Companion.empty();
            }
            case 13: {
                // Modes 13 and 12 give the same result, a new SessionProvider on each call.
                int defaultValue = PageRecyclerDiffAdapter3.NONE;
                return new SessionProvider();
            }
            case 12: {
                int defaultValue = PageRecyclerAdapter3.NONE;
                return new SessionProvider();
            }
            case 11: {
                PageLoaderAdapter.Companion companion = PageLoaderAdapter.Companion;
                // Mode 11 builds a ConcatAdapter config with view type isolation off, so child
                // adapters share one view type space and must not reuse a number for different
                // layouts, and with no stable ids.
                ConcatAdapter.Config.Builder builder = new ConcatAdapter.Config.Builder();
                builder.setIsolateViewTypes(false);
                builder.setStableIdMode(ConcatAdapter.Config.StableIdMode.NO_STABLE_IDS);
                return builder.build();
            }
            case 10: {
                return new CommonLoadStateAdapter(null);
            }
            case 9: {
                return LibraryLambdasKt.callLibraryLambda("androidx.paging.PageFetcherSnapshot", "_init_$lambda$0");
            }
            case 8: {
                PageFeedBean.Companion companion = PageFeedBean.Companion;
                // Modes 8 and 7 give list serializers, of FeedBean for PageFeedBean and of strings
                // for PageBean.
                return new ArrayListSerializer<>(FeedBean.Companion.serializer());
            }
            case 7: {
                PageBean.Companion companion = PageBean.Companion;
                return new ArrayListSerializer<>(StringSerializer.INSTANCE);
            }
            case 6: {
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.OverscrollConfiguration_androidKt", "LocalOverscrollConfiguration$lambda$0");
            }
            case 5: {
                int pageSize = NotifySystemPageViewModel.PageKey.pageSize;
                // Mode 5 returns a new paging source on every call, which suits paging, where an
                // invalidated source cannot be reused.
                return new NotifySystemPagingSource();
            }
            case 4: {
                NotifySystemPageFragment.Companion companion = NotifySystemPageFragment.Companion;
                // Mode 4 builds the notification adapter around a new EmptyListener.
                return new NotifySystemPageAdapter(new NotifySystemPageFragment.EmptyListener());
            }
            case 3: {
                // Modes 0 to 3 give list serializers for NotifyPageResponse fields: NotifyMessage,
                // StoryBean, XStoryBean and MomentBean elements.
                NotifyPageResponse.Companion companion = NotifyPageResponse.Companion;
                return new ArrayListSerializer<>(MomentBean.Companion.serializer());
            }
            case 2: {
                NotifyPageResponse.Companion companion = NotifyPageResponse.Companion;
                return new ArrayListSerializer<>(XStoryBean.Companion.serializer());
            }
            case 1: {
                NotifyPageResponse.Companion companion = NotifyPageResponse.Companion;
                return new ArrayListSerializer<>(StoryBean.Companion.serializer());
            }
            case 0: {
                NotifyPageResponse.Companion companion = NotifyPageResponse.Companion;
                return new ArrayListSerializer<>(NotifyMessage.Companion.serializer());
            }
        }
        // Any mode outside 0 to 28, for example 29 or a negative byte, lands here.
        return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.layout.PinnableContainerKt", "LocalPinnableContainer$lambda$0");
    }
}
