/*
 * Acts as a zero-argument factory whose result depends on the kind byte. Some kinds construct
 * objects: view pool caches, banner and story card adapters, a session provider. Many return
 * kotlinx.serialization list or map serializers for index page bean fields. Some call library
 * lambdas by class and method name, one delegates to ImageDecoderFactories and the default to
 * CacheManager, and two return constants. Constructor-based kinds return a new object on every
 * invoke.
 */
package unnamed;

import androidx.activity.ImmLeaksCleaner;
import androidx.compose.foundation.IndicationKt;
import androidx.compose.runtime.HostDefaultProviderKt;

import com.velvoto.crucio.tools.track.SessionProvider;
import com.velvoto.crucio.feature.index2.adapter.Index2Adapter;
import com.velvoto.crucio.feature.index2.adapter.IndexPagingAdapter;
import com.velvoto.crucio.feature.index2.adapter.row.Index2BannerAdapter;
import com.velvoto.crucio.feature.index2.adapter.row.Index2BannerViewHolder;
import com.velvoto.crucio.feature.index2.adapter.row.Index2StoryCardAdapter;
import com.velvoto.crucio.feature.index2.adapter.row.Index2StoryCardViewHolder;

import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.StringSerializer;

public final class SingletonProvider2 implements Function0 {
    public final byte kind;

    /**
     * This constructor ignores its argument and always selects kind 3, so invoke returns
     * Boolean.TRUE.
     */
    public SingletonProvider2(Defaults3 defaults3) {
        this.kind = (byte) 3;
    }

    @Override
    public final Object invoke() {
        // In several branches a static or Companion field is read before the return; the value
        // read never feeds the result.
        switch (this.kind) {
            case 0:
                return new RecycledViewPoolCache();
            case 1:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.HostDefaultProviderKt", "LocalHostDefaultProvider$lambda$0");
            case 2:
                return ImageDecoderFactories.create();
            // Kind 3 builds nothing and returns the constant Boolean.TRUE.
            case 3: {
                int stable = Defaults3.$stable;
                return Boolean.TRUE;
            }
            case 4:
                return LibraryLambdasKt.callLibraryLambda("androidx.activity.ImmLeaksCleaner", "cleaner_delegate$lambda$0");
            case 5: {
                int stable = Index2Adapter.$stable;
                return new RecycledViewPoolCache();
            }
            case 6: {
                Index2BannerViewHolder.Companion companion = Index2BannerViewHolder.Companion;
                return new Index2BannerAdapter();
            }
            case 7: {
                Index2StoryCardViewHolder.Companion companion = Index2StoryCardViewHolder.Companion;
                return new Index2StoryCardAdapter();
            }
            // Cases 8 through 25 build serializers. LinkedHashMapSerializer takes the key
            // serializer first and then the value serializer, so case 8 covers Int keys with
            // String values and case 23 the reverse. ArrayListSerializer wraps a single element
            // serializer.
            case 8: {
                IndexCategoryBean2.Companion companion = IndexCategoryBean2.Companion;
                return new LinkedHashMapSerializer(IntSerializer.INSTANCE, StringSerializer.INSTANCE);
            }
            case 9: {
                IndexCategoryListBean.Companion companion = IndexCategoryListBean.Companion;
                return new ArrayListSerializer(IndexCategoryBean2.$serializer.INSTANCE);
            }
            case 10: {
                IndexModuleBean1.Companion companion = IndexModuleBean1.Companion;
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            }
            case 11: {
                IndexModuleItemBean2.Companion companion = IndexModuleItemBean2.Companion;
                return new ArrayListSerializer(LuckyBoardBean2.$serializer.INSTANCE);
            }
            case 12: {
                IndexPageBean.Companion companion = IndexPageBean.Companion;
                return new ArrayListSerializer(IndexModuleBean1.$serializer.INSTANCE);
            }
            case 13: {
                IndexPageBean.Companion companion = IndexPageBean.Companion;
                return new ArrayListSerializer(TopicBean2.$serializer.INSTANCE);
            }
            case 14: {
                IndexPageBean.Companion companion = IndexPageBean.Companion;
                return new ArrayListSerializer(AiCharacterBean1.$serializer.INSTANCE);
            }
            // Case 15 takes its element serializer from VideoHighlightBean.Companion.serializer()
            // rather than from a generated $serializer INSTANCE.
            case 15: {
                IndexPageBean.Companion companion = IndexPageBean.Companion;
                return new ArrayListSerializer(VideoHighlightBean.Companion.serializer());
            }
            case 16: {
                IndexPageBean.Companion companion = IndexPageBean.Companion;
                return new ArrayListSerializer(VideoBean2.$serializer.INSTANCE);
            }
            // Cases 17 and 24 build the same kind of serializer as case 9, and case 25 the same as
            // case 12, but each call still returns a distinct new object.
            case 17: {
                IndexPageBean.Companion companion = IndexPageBean.Companion;
                return new ArrayListSerializer(IndexCategoryBean2.$serializer.INSTANCE);
            }
            case 18: {
                IndexPageBean.Companion companion = IndexPageBean.Companion;
                return new ArrayListSerializer(IndexModuleItemBean2.$serializer.INSTANCE);
            }
            case 19: {
                IndexPageBean.Companion companion = IndexPageBean.Companion;
                return new ArrayListSerializer(IndexExtraItemBean.$serializer.INSTANCE);
            }
            case 20: {
                IndexPageBean.Companion companion = IndexPageBean.Companion;
                return new ArrayListSerializer(StoryBean2.$serializer.INSTANCE);
            }
            case 21: {
                IndexPageBean.Companion companion = IndexPageBean.Companion;
                return new ArrayListSerializer(XStoryBean2.$serializer.INSTANCE);
            }
            case 22: {
                IndexPageBean.Companion companion = IndexPageBean.Companion;
                return new ArrayListSerializer(UserBean2.$serializer.INSTANCE);
            }
            case 23: {
                IndexPageBean.Companion companion = IndexPageBean.Companion;
                return new LinkedHashMapSerializer(StringSerializer.INSTANCE, IntSerializer.INSTANCE);
            }
            case 24: {
                IndexCategoryModulesBean.Companion companion = IndexCategoryModulesBean.Companion;
                return new ArrayListSerializer(IndexCategoryBean2.$serializer.INSTANCE);
            }
            case 25: {
                IndexCategoryModulesBean.Companion companion = IndexCategoryModulesBean.Companion;
                return new ArrayListSerializer(IndexModuleBean1.$serializer.INSTANCE);
            }
            // Case 26 returns Unit without constructing anything, while case 27 builds a new
            // SessionProvider on each call.
            case 26: {
                Executor executor = IndexPagingAdapter.EXECUTOR;
                return Unit.INSTANCE;
            }
            case 27: {
                Executor executor = IndexPagingAdapter.EXECUTOR;
                return new SessionProvider();
            }
            case 28:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.IndicationKt", "LocalIndication$lambda$0");
            // Any kind outside 0 to 28 falls through to CacheManager.create(), so an out-of-range
            // byte does not throw here.
            default:
                return CacheManager.create();
        }
    }

    /**
     * This constructor takes the kind directly; labels 0 to 28 have their own branches, and every
     * other value gets the default.
     */
    public SingletonProvider2(byte b) {
        this.kind = b;
    }
}
