/*
 * A single Function0 whose kind byte, set at construction, decides what invoke builds. The results
 * include kotlinx.serialization list and map serializers for response beans, new list adapters, a
 * ResumeSplashInitializer.State, a tinted arrow drawable, Unit, or the result of a named library
 * lambda via LibraryLambdasKt.callLibraryLambda. The instance holds no state besides the kind, so
 * each call runs its case afresh. Kinds 0 to 28 have their own case, and any other value takes the
 * default.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.activity.compose.ReportDrawnKt;
import androidx.compose.material.ripple.RippleThemeKt;
import androidx.compose.material3.RippleKt;
import androidx.compose.runtime.retain.RetainedValuesStoreRegistryKt;
import androidx.core.content.ContextCompat;

import com.velvoto.crucio.App;
import com.velvoto.crucio.base.initializer.ResumeSplashInitializer;
import com.velvoto.crucio.feature.role.detail.discuss.adapter.viewholder.RoleDiscusImageDetailAdapter;
import com.velvoto.crucio.feature.role.detail.discuss.image.RoleDiscussImageDetailFragment;
import com.velvoto.crucio.feature.role.detail.tag.RoleTagPageFragment;
import com.velvoto.crucio.feature.role.gallery.RoleCardGalleryFragment;
import com.velvoto.crucio.feature.role.rank.RoleUserLeaderBoardRankFragment;
import com.velvoto.crucio.feature.role.rank.adapter.RoleUserLeaderBoardHeaderAdapter;
import com.velvoto.crucio.feature.role.rank.adapter.RoleUserLeaderBoardHeaderCardAdapter;
import com.velvoto.theme.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.StringSerializer;

public final class ProviderByKind implements Function0 {
    /**
     * Fixed at construction and the only input that decides what invoke returns.
     */
    public final byte kind;


    public ProviderByKind(byte b) {
        this.kind = b;
    }

    @Override
    public final Object invoke() {
        // The Companion locals read at the top of many cases are never used; each case's value
        // comes from the statement after them.
        switch(this.kind) {
            case 0:
                // Library cases pass only a class name and a lambda name, with no captured
                // arguments.
                return LibraryLambdasKt.callLibraryLambda("androidx.activity.compose.ReportDrawnKt", "ReportDrawn$lambda$0$0");
            case 1: {
                ResumeSplashInitializer.Companion companion = ResumeSplashInitializer.Companion;
                return new ResumeSplashInitializer.State();
            }
            case 2:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.retain.RetainedValuesStoreRegistryKt", "retainRetainedValuesStoreRegistry$lambda$0$0");
            case 3: {
                RewardVideoBean.Companion companion = RewardVideoBean.Companion;
                // Wrapping an element serializer in ArrayListSerializer yields the serializer for
                // a list of that type, here a list of RewardVideoSlotBean.
                return new ArrayListSerializer(RewardVideoSlotBean.Companion.serializer());
            }
            case 4:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.RippleKt", "LocalRippleThemeConfiguration$lambda$0");
            case 5:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material.ripple.RippleThemeKt", "LocalRippleTheme$lambda$0");
            case 6: {
                RoleCardGalleryFragment.Companion companion = RoleCardGalleryFragment.Companion;
                // getClass on App.AppHolder throws NullPointerException if the holder is null,
                // before App.getContext() supplies the context for loading the drawable.
                App.AppHolder.getClass();
                Drawable drawable = ContextCompat.getDrawable(App.getContext(), R.drawable.ic_v5_arrow_right);
                if(null != drawable) {
                    // The drawable is tinted with a fixed int color value and then given square
                    // bounds of dpToPx(16) on each side. It needs bounds before it can be drawn
                    // inline.
                    DimenUtils.tint(872415231, drawable);
                    drawable.setBounds(new Rect(0, 0, DimenUtils.dpToPx(16), DimenUtils.dpToPx(16)));
                } else {
                    // A missing drawable goes to EventDispatcher2.throwIllegalArgument with the
                    // message shown; if that call returns, the case yields null.
                    EventDispatcher2.throwIllegalArgument("Required value was null.");
                    drawable = null;
                }

                return drawable;
            }
            case 7: {
                RoleCardsResponse.Companion companion = RoleCardsResponse.Companion;
                return new ArrayListSerializer(Collection2Bean.Companion.serializer());
            }
            case 8: {
                RoleCardsResponse.Companion companion = RoleCardsResponse.Companion;
                return new ArrayListSerializer(RoleCardBean.Companion.serializer());
            }
            case 9: {
                RoleCardsResponse.Companion companion = RoleCardsResponse.Companion;
                return new ArrayListSerializer(RoleBean.Companion.serializer());
            }
            // Kinds 8 and 10 build the same list-of-RoleCardBean serializer under different
            // response companions. Likewise, kinds 9, 16, 17 and 21 all give lists of RoleBean,
            // and kinds 13, 19, 23 and 27 give lists of UserBean.
            case 10: {
                RoleDetailCardResponse.Companion companion = RoleDetailCardResponse.Companion;
                return new ArrayListSerializer(RoleCardBean.Companion.serializer());
            }
            case 11: {
                RoleDetailResponse.Companion companion = RoleDetailResponse.Companion;
                return new ArrayListSerializer(CollectionBean.Companion.serializer());
            }
            case 12: {
                RoleDetailResponse.Companion companion = RoleDetailResponse.Companion;
                return new ArrayListSerializer(StoryBean.Companion.serializer());
            }
            case 13: {
                RoleDetailResponse.Companion companion = RoleDetailResponse.Companion;
                return new ArrayListSerializer(UserBean.Companion.serializer());
            }
            case 14: {
                RoleDiscussImageDetailFragment.Companion companion = RoleDiscussImageDetailFragment.Companion;
                // Adapter kinds 14, 24 and 25 construct a new adapter on every call, so callers
                // never share an instance.
                return new RoleDiscusImageDetailAdapter();
            }
            case 15: {
                RoleDonationGift.Companion companion = RoleDonationGift.Companion;
                // Kind 15 serializes a list of plain ints rather than a bean type.
                return new ArrayListSerializer(IntSerializer.INSTANCE);
            }
            case 16: {
                RoleLeaderBoardResponse.Companion companion = RoleLeaderBoardResponse.Companion;
                return new ArrayListSerializer(RoleBean.Companion.serializer());
            }
            case 17: {
                RolePostTagResponse.Companion companion = RolePostTagResponse.Companion;
                return new ArrayListSerializer(RoleBean.Companion.serializer());
            }
            case 18: {
                RolePostTagResponse.Companion companion = RolePostTagResponse.Companion;
                return new ArrayListSerializer(RoleTagBean.Companion.serializer());
            }
            case 19: {
                RolePostTagResponse.Companion companion = RolePostTagResponse.Companion;
                return new ArrayListSerializer(UserBean.Companion.serializer());
            }
            case 20: {
                RoleTagPageFragment.Companion companion = RoleTagPageFragment.Companion;
                // Kind 20 has no effect beyond the companion read and returns Unit.
                return Unit.INSTANCE;
            }
            case 21: {
                RoleTagResponse.Companion companion = RoleTagResponse.Companion;
                return new ArrayListSerializer(RoleBean.Companion.serializer());
            }
            case 22: {
                RoleTagResponse.Companion companion = RoleTagResponse.Companion;
                return new ArrayListSerializer(RoleTagBean.Companion.serializer());
            }
            case 23: {
                RoleTagResponse.Companion companion = RoleTagResponse.Companion;
                return new ArrayListSerializer(UserBean.Companion.serializer());
            }
            case 24: {
                RoleUserLeaderBoardRankFragment.Companion companion = RoleUserLeaderBoardRankFragment.Companion;
                return new RoleUserLeaderBoardHeaderAdapter();
            }
            case 25: {
                RoleUserLeaderBoardRankFragment.Companion companion = RoleUserLeaderBoardRankFragment.Companion;
                return new RoleUserLeaderBoardHeaderCardAdapter();
            }
            case 26: {
                RoleUserLeaderBoardRankResponse.Companion companion = RoleUserLeaderBoardRankResponse.Companion;
                // Kind 26 gives a map serializer with String keys and Long values, backed by a
                // LinkedHashMap, so entry order is kept.
                return new LinkedHashMapSerializer(StringSerializer.INSTANCE, LongSerializer.INSTANCE);
            }
            case 27: {
                RoleUserLeaderBoardRankResponse.Companion companion = RoleUserLeaderBoardRankResponse.Companion;
                return new ArrayListSerializer(UserBean.Companion.serializer());
            }
            case 28:
                // Library lambdas R8 merged here under letters the served jar lacks; no code of the tree builds these kinds. Kept as written, bound by name.
                return LibraryLambdasKt.callLibraryLambda("androidx.window.embedding.SafeActivityEmbeddingComponentProvider", "I");
            // Every kind outside 0 to 28, including negative bytes, reaches this library call, so
            // an unknown kind returns its result rather than raising an error here.
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.window.embedding.SafeActivityEmbeddingComponentProvider", "i");


        }
    }


}
