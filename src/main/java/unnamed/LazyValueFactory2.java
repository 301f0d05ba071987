/*
 * Supplies a lazily created value chosen by the byte given to the constructor, so one class can
 * back many Function0 slots. Each invoke produces the value for its type: Compose library lambdas
 * reached through LibraryLambdasKt.callLibraryLambda, the default MMKV instance, a vertical
 * LinearLayout, pager and session objects, an adapter, an empty map, or kotlinx.serialization
 * serializers for lists and maps. Nothing is cached here, so the cases that construct objects
 * return a new instance on each invoke.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.compose.foundation.content.internal.ReceiveContentConfigurationKt;
import androidx.compose.foundation.text.selection.PlatformSelectionBehaviors_androidKt;
import androidx.compose.material3.PrecisionPointer_androidKt;
import androidx.compose.material3.pulltorefresh.PullToRefreshKt;
import androidx.compose.ui.platform.PlatformTextInputModifierNodeKt;

import com.velvoto.crucio.App;
import com.velvoto.crucio.tools.track.SessionProvider;
import com.velvoto.crucio.feature.ai.draft.ProfileMeAiCharacterDraftViewModel$pager$1$1;
import com.velvoto.crucio.feature.home.dialog.publisher.PublisherDialog;
import com.velvoto.crucio.feature.pick.user.adapter.ProfilePickCollection2Adapter;
import com.velvoto.crucio.feature.profile.editor.area.ProfileEditorLocationAdapter;
import com.velvoto.crucio.feature.profile.user_recommend.RecommendUserViewModel$skyPager$1$1;
import com.velvoto.crucio.feature.profile.user_recommend.adapter.RecommendUserAdapter;
import com.velvoto.crucio.feature.storylist.product.profile.adapter.ProfileProductPage2Adapter;
import com.velvoto.crucio.feature.ugc.detail.adapter.UgcDetailHeaderTagAdapter;
import com.tencent.mmkv.MMKV;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.StringSerializer;

import okhttp3.internal.dns.RealDnsCache;

public final class LazyValueFactory2 implements Function0 {
    /**
     * Picks the branch in invoke. Values 0 to 28 have explicit cases, and every other byte value,
     * including negatives, falls to the default list-of-XStoryBean serializer.
     */
    public final byte type;

    public LazyValueFactory2(byte type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                // Each Compose case passes the owning class name and the lambda member name as
                // strings to LibraryLambdasKt.callLibraryLambda and returns its result unchanged.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.PlatformSelectionBehaviors_androidKt", "LocalTextClassifierCoroutineContext$lambda$0");
            case 1:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.platform.PlatformTextInputModifierNodeKt", "LocalChainedPlatformTextInputInterceptor$lambda$0");
            case 2:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.PrecisionPointer_androidKt", "LocalIsPrecisionPointerListenerRegistered$lambda$0");
            case 3:
                MmkvStore store = MmkvStore.INSTANCE;
                // Returns MMKV's process-wide default instance rather than constructing a new
                // store.
                return MMKV.defaultMMKV();
            case 4:
                ProfileCardResponse.Companion profileCardCompanion = ProfileCardResponse.Companion;
                // A serializer for a list of strings; cases 4 and 9 each build their own
                // serializer of this shape.
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            case 5:
                int headerType = ProfileEditorLocationAdapter.TYPE_HEADER;
                App.AppHolder.getClass();
                Context context = App.getContext();
                LinearLayout view = new LinearLayout(context);
                // Orientation 1 is LinearLayout.VERTICAL. Width -1 is MATCH_PARENT and height -2
                // is WRAP_CONTENT, so the layout spans its parent's width and grows with its
                // children; it is created on the context from App.getContext().
                view.setOrientation(1);
                view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                return view;
            case 6:
                return new ProfileMeAiCharacterDraftViewModel$pager$1$1();
            case 7:
                int pickViewType = ProfilePickCollection2Adapter.VIEW_TYPE_DEFAULT;
                // Cases 7, 8 and 15 each return a new SessionProvider, so every invoke yields a
                // separate provider.
                return new SessionProvider();
            case 8:
                int productViewType = ProfileProductPage2Adapter.VIEW_TYPE_DEFAULT;
                return new SessionProvider();
            case 9:
                ProfileTabResponse.Companion profileTabCompanion = ProfileTabResponse.Companion;
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            case 10:
                PublisherDialog.Companion publisherDialogCompanion = PublisherDialog.Companion;
                // An empty insertion-ordered map, new on each invoke.
                return new LinkedHashMap();
            case 11:
                return new UgcDetailHeaderTagAdapter();
            case 12:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.pulltorefresh.PullToRefreshKt", "rememberPullToRefreshState$lambda$0$0");
            case 13:
                // Returns whatever RealDnsCache.a() produces, without wrapping it.
                return RealDnsCache.a();
            case 14:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.content.internal.ReceiveContentConfigurationKt", "ModifierLocalReceiveContent$lambda$0");
            case 15:
                int recommendViewType = RecommendUserAdapter.VIEW_TYPE_DEFAULT;
                return new SessionProvider();
            case 16:
                RecommendUserResponse.Companion pageMapCompanion = RecommendUserResponse.Companion;
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                PageBean.PageBeanSerializer pageBeanSerializer = PageBean.PageBeanSerializer.serializer;
                // A map serializer with string keys and PageBean values; case 17 pairs the same
                // key serializer with long values.
                return new LinkedHashMapSerializer(stringSerializer, pageBeanSerializer);
            case 17:
                RecommendUserResponse.Companion longMapCompanion = RecommendUserResponse.Companion;
                return new LinkedHashMapSerializer(StringSerializer.INSTANCE, LongSerializer.INSTANCE);
            case 18:
                RecommendUserResponse.Companion storyListCompanion = RecommendUserResponse.Companion;
                StoryBean.StoryBeanSerializer storyBeanSerializer = StoryBean.Companion.serializer();
                // Cases 18 to 21 give list serializers for story, collection, user and XUser
                // items, and cases 23 to 28 and the default repeat this pattern for other element
                // types.
                return new ArrayListSerializer(storyBeanSerializer);
            case 19:
                RecommendUserResponse.Companion collectionListCompanion = RecommendUserResponse.Companion;
                CollectionBean.Serializer collectionBeanSerializer = CollectionBean.Companion.serializer();
                return new ArrayListSerializer(collectionBeanSerializer);
            case 20:
                RecommendUserResponse.Companion userListCompanion = RecommendUserResponse.Companion;
                UserBean.UserBeanSerializer userBeanSerializer = UserBean.Companion.serializer();
                return new ArrayListSerializer(userBeanSerializer);
            case 21:
                RecommendUserResponse.Companion xUserListCompanion = RecommendUserResponse.Companion;
                XUser.ItemSerializerEInstance xUserSerializer = XUser.ItemSerializerEInstance.INSTANCE;
                return new ArrayListSerializer(xUserSerializer);
            case 22:
                return new RecommendUserViewModel$skyPager$1$1();
            case 23:
                RedPacketPageResponse.Companion grabListCompanion = RedPacketPageResponse.Companion;
                GrabDataBean.Serializer grabDataSerializer = GrabDataBean.Companion.serializer();
                return new ArrayListSerializer(grabDataSerializer);
            case 24:
                RedPacketPageResponse.Companion redPacketUserCompanion = RedPacketPageResponse.Companion;
                UserBean.UserBeanSerializer redPacketUserSerializer = UserBean.Companion.serializer();
                return new ArrayListSerializer(redPacketUserSerializer);
            case 25:
                RelativeStoryResponse.Companion relativeCollectionCompanion = RelativeStoryResponse.Companion;
                CollectionBean.Serializer relativeCollectionSerializer = CollectionBean.Companion.serializer();
                return new ArrayListSerializer(relativeCollectionSerializer);
            case 26:
                RelativeStoryResponse.Companion relativeStoryCompanion = RelativeStoryResponse.Companion;
                StoryBean.StoryBeanSerializer relativeStorySerializer = StoryBean.Companion.serializer();
                return new ArrayListSerializer(relativeStorySerializer);
            case 27:
                RelativeStoryResponse.Companion relativeUserCompanion = RelativeStoryResponse.Companion;
                UserBean.UserBeanSerializer relativeUserSerializer = UserBean.Companion.serializer();
                return new ArrayListSerializer(relativeUserSerializer);
            case 28:
                RelativeStoryResponse.Companion relativeXUserCompanion = RelativeStoryResponse.Companion;
                XUser.ItemSerializerEInstance relativeXUserSerializer = XUser.ItemSerializerEInstance.INSTANCE;
                return new ArrayListSerializer(relativeXUserSerializer);
            default:
                RelativeStoryResponse.Companion relativeXStoryCompanion = RelativeStoryResponse.Companion;
                XStoryBean.XStoryBeanSerializer xStoryBeanSerializer = XStoryBean.Companion.serializer();
                // For example, a factory built with type 29, or with any byte above 28 or below 0,
                // returns a list serializer of XStoryBean.
                return new ArrayListSerializer(xStoryBeanSerializer);
        }
    }
}
