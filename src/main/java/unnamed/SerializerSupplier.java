/*
 * No-argument supplier whose classId selects one of thirty results. The results are list
 * serializers for bean types, several Compose and navigation-event factory lambdas, a network
 * monitor, a paging source and a session provider. The serializer branches wrap an element
 * serializer in ArrayListSerializer, which yields a serializer for a list of that bean. Ids 29 and
 * above, and any other unlisted value, fall to the default, a comment-list serializer.
 */
package unnamed;

import androidx.compose.foundation.lazy.layout.MultiLaneCacheWindow;
import androidx.compose.ui.input.nestedscroll.NestedScrollNodeKt;
import androidx.navigationevent.compose.NavigationEventHandlerKt;

import com.velvoto.crucio.tools.track.SessionProvider;
import com.velvoto.crucio.feature.moment.adapter.notify.NotifyMomentPageAdapter;
import com.velvoto.crucio.feature.notify.comment.NotifyCommentPageViewModel;
import com.velvoto.crucio.feature.notify.paging.NotifyCommentPagingSource;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.ArrayListSerializer;

public final class SerializerSupplier implements Function0 {
    public final byte classId;

    public SerializerSupplier(byte classId) {
        this.classId = classId;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                // Reading the Companion loads the outer class if needed; the returned value does
                // not use it.
                MomentTagPageResponse.Companion companion = MomentTagPageResponse.Companion;
                // Ids 0 to 3 read MomentTagPageResponse's companion and build lists of users,
                // XUser items, comments and discussions.
                return new ArrayListSerializer(UserBean.Companion.serializer());
            case 1:
                MomentTagPageResponse.Companion companion2 = MomentTagPageResponse.Companion;
                return new ArrayListSerializer(XUser.ItemSerializerEInstance.INSTANCE);
            case 2:
                MomentTagPageResponse.Companion companion3 = MomentTagPageResponse.Companion;
                return new ArrayListSerializer(CommentBean.Companion.serializer());
            case 3:
                MomentTagPageResponse.Companion companion4 = MomentTagPageResponse.Companion;
                return new ArrayListSerializer(DiscussBean.Companion.serializer());
            case 4:
                // Ids 4 and 16 reach library lambdas by class name and lambda name. Ids 6 to 15
                // call NavigationEventHandlerKt helpers directly.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.layout.MultiLaneCacheWindow", "_init_$lambda$0");
            case 5:
                MultipleLuckyBoardBean.Companion companion5 = MultipleLuckyBoardBean.Companion;
                return new ArrayListSerializer(LuckyBoardBean.Companion.serializer());
            case 6:
                return NavigationEventHandlerKt.j();
            case 7:
                return NavigationEventHandlerKt.g();
            case 8:
                return NavigationEventHandlerKt.m();
            case 9:
                return NavigationEventHandlerKt.c();
            case 10:
                return NavigationEventHandlerKt.n();
            case 11:
                return NavigationEventHandlerKt.q();
            case 12:
                return NavigationEventHandlerKt.o();
            case 13:
                return NavigationEventHandlerKt.b();
            case 14:
                return NavigationEventHandlerKt.k();
            case 15:
                return NavigationEventHandlerKt.h();
            case 16:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.input.nestedscroll.NestedScrollNodeKt", "CancelledNestedScope$lambda$0");
            case 17:
                return NetworkMonitor.newInstance();
            case 18:
                int pageSize = NotifyCommentPageViewModel.PageQuery.PAGE_SIZE;
                // Each call constructs a new paging source; nothing is kept between calls.
                return new NotifyCommentPagingSource();
            case 19:
                int viewType = NotifyMomentPageAdapter.VIEW_TYPE;
                // Likewise a new SessionProvider is built on every call.
                return new SessionProvider();
            case 20:
                NotifyPageResponse.Companion companion9 = NotifyPageResponse.Companion;
                // Ids 20 to 28 and the default read NotifyPageResponse's companion. Ids 22 and 23
                // repeat the element types of ids 0 and 1, and the default repeats id 2's comment
                // list. Every ArrayListSerializer branch allocates a new wrapper per call.
                return new ArrayListSerializer(CollectionBean.Companion.serializer());
            case 21:
                NotifyPageResponse.Companion companion10 = NotifyPageResponse.Companion;
                return new ArrayListSerializer(DiscussBean.Companion.serializer());
            case 22:
                NotifyPageResponse.Companion companion11 = NotifyPageResponse.Companion;
                return new ArrayListSerializer(UserBean.Companion.serializer());
            case 23:
                NotifyPageResponse.Companion companion12 = NotifyPageResponse.Companion;
                return new ArrayListSerializer(XUser.ItemSerializerEInstance.INSTANCE);
            case 24:
                NotifyPageResponse.Companion companion13 = NotifyPageResponse.Companion;
                return new ArrayListSerializer(RoleTagBean.Companion.serializer());
            case 25:
                NotifyPageResponse.Companion companion14 = NotifyPageResponse.Companion;
                return new ArrayListSerializer(RoleBean.Companion.serializer());
            case 26:
                NotifyPageResponse.Companion companion15 = NotifyPageResponse.Companion;
                return new ArrayListSerializer(AiCharacterBean.Companion.serializer());
            case 27:
                NotifyPageResponse.Companion companion16 = NotifyPageResponse.Companion;
                return new ArrayListSerializer(VideoHighlightBean.Companion.serializer());
            case 28:
                NotifyPageResponse.Companion companion17 = NotifyPageResponse.Companion;
                return new ArrayListSerializer(VideoBean.Companion.serializer());
            default:
                NotifyPageResponse.Companion companion18 = NotifyPageResponse.Companion;
                return new ArrayListSerializer(CommentBean.Companion.serializer());
        }
    }
}
