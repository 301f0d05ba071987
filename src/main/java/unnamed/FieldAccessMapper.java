/*
 * One-argument function whose id byte picks one of thirty mappings: explicit cases 0 to 28 plus a
 * default for every other value. Most app-model branches extract an identifier from a list model:
 * the key of a KeyedItem, or the uuid of a moment, collection, role, user, gift or discussion,
 * reached through the model's nested getters. The remaining branches forward the argument to a
 * named library lambda via LibraryLambdasKt.callLibraryLambda, giving the owning class name and
 * the lambda name. Apart from id, the class holds no state.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;
import androidx.compose.animation.core.KeyframesSpec;
import androidx.compose.foundation.ProgressSemanticsKt;
import androidx.compose.foundation.content.internal.ReceiveContentDragAndDropNode_androidKt;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.material3.RippleKt;
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults;
import androidx.compose.material3.pulltorefresh.PullToRefreshStateImpl;
import androidx.compose.runtime.CompositionLocalAccessorScope;
import androidx.compose.runtime.retain.RetainedValuesStoreRegistry;
import androidx.compose.ui.draganddrop.DragAndDropEvent;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.tracing.Pool;
import androidx.tracing.ProtoPool;

import com.velvoto.crucio.feature.pick.user.adapter.ProfilePickCollection2Adapter;
import com.velvoto.crucio.feature.profile.moment.ProfileMomentViewModel;
import com.velvoto.crucio.feature.profile.user_recommend.adapter.RecommendUserAdapter;
import com.velvoto.crucio.feature.role.card.adapter.ProfileRoleCard2Adapter;
import com.velvoto.crucio.feature.role.detail.discuss.image.RoleFanImagePageViewModel;
import com.velvoto.crucio.feature.role.detail.discuss.page.RoleDiscussionPageViewModel;
import com.velvoto.crucio.feature.role.leaderboard.RoleLeaderBoardPageViewModel;
import com.velvoto.crucio.feature.role.leaderboard.adapter.RoleLeaderBoardAdapter;
import com.velvoto.crucio.feature.splash.ResumeAdActivity;
import com.velvoto.crucio.feature.storylist.product.profile.adapter.ProfileProductPage2Adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okio.internal.ResourceFileSystem;
import okio.internal.ZipEntry;

public final class FieldAccessMapper implements Function1 {
    /**
     * Assigned once by the constructor; invoke compares it against 0 to 28 and sends every other
     * value to the RoleBean default.
     */
    public final byte id;
    public FieldAccessMapper(byte b) {
        this.id = b;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (id) {
            case 0:

                // Cases 0 to 2 are identical: each reads getKey from a KeyedItem.
                return ((KeyedItem) p0).getKey();

            case 1:

                return ((KeyedItem) p0).getKey();

            case 2:

                return ((KeyedItem) p0).getKey();

            case 3: {

                // Follows the model, then the moment, to the moment's uuid; a null at either step
                // throws NullPointerException.
                ProfileMomentModel model = (ProfileMomentModel) p0;
                ProfileMomentViewModel.Companion companion = ProfileMomentViewModel.Companion;
                return model.getModel().getMoment().getUuid();
            }

            case 4: {

                PickUserCollectionModel model = (PickUserCollectionModel) p0;
                int stable = ProfilePickCollection2Adapter.$stable;
                // Reads the uuid of the collection inside the model's StoryComposite.
                return model.getStoryComposite().getCollection().getUuid();
            }

            case 5: {

                StoryComposite composite = (StoryComposite) p0;
                int stable = ProfileProductPage2Adapter.$stable;
                // Yields the same collection uuid as case 4, but starts from a bare StoryComposite
                // rather than its wrapper model.
                return composite.getCollection().getUuid();
            }

            case 6: {

                RoleCardComposite composite = (RoleCardComposite) p0;
                int stable = ProfileRoleCard2Adapter.$stable;
                return composite.getRole().getUuid();
            }

            case 7:

                // Cases 7 to 12 each pass a KeyframesSpec.KeyframesSpecConfig to one of six
                // ProgressIndicatorKt animation-spec lambdas. These cover the heads and tails of
                // the two linear lines and the circular progress and rotation. The result is
                // returned uncast.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ProgressIndicatorKt", "_get_linearIndeterminateFirstLineHeadAnimationSpec_$lambda$0", (KeyframesSpec.KeyframesSpecConfig) p0);

            case 8:

                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ProgressIndicatorKt", "_get_circularIndeterminateProgressAnimationSpec_$lambda$0", (KeyframesSpec.KeyframesSpecConfig) p0);

            case 9:

                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ProgressIndicatorKt", "_get_circularIndeterminateRotationAnimationSpec_$lambda$0", (KeyframesSpec.KeyframesSpecConfig) p0);

            case 10:

                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ProgressIndicatorKt", "_get_linearIndeterminateSecondLineTailAnimationSpec_$lambda$0", (KeyframesSpec.KeyframesSpecConfig) p0);

            case 11:

                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ProgressIndicatorKt", "_get_linearIndeterminateSecondLineHeadAnimationSpec_$lambda$0", (KeyframesSpec.KeyframesSpecConfig) p0);

            case 12:

                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ProgressIndicatorKt", "_get_linearIndeterminateFirstLineTailAnimationSpec_$lambda$0", (KeyframesSpec.KeyframesSpecConfig) p0);

            case 13:

                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.ProgressSemanticsKt", "progressSemantics$lambda$1", (SemanticsPropertyReceiver) p0);

            case 14:

                // Passes the Pool to the ProtoPool lambda and casts what it returns to
                // PooledTracePacketArray.
                return (androidx.tracing.PooledTracePacketArray) LibraryLambdasKt.callLibraryLambda("androidx.tracing.ProtoPool", "tracePacketArrayPool$lambda$0", (Pool) p0);

            case 15:

                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.pulltorefresh.PullToRefreshDefaults", "IndicatorBox_1CPYgEU$lambda$0$0", (ContentDrawScope) p0);

            case 16:

                // Passes a Float to the PullToRefreshStateImpl Saver lambda and casts the result
                // to that state class.
                return (androidx.compose.material3.pulltorefresh.PullToRefreshStateImpl) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.pulltorefresh.PullToRefreshStateImpl", "Saver$lambda$1", (Float) p0);

            case 17:

                // Returns the Boolean that the drag-and-drop lambda gives for the
                // DragAndDropEvent.
                return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.content.internal.ReceiveContentDragAndDropNode_androidKt", "ReceiveContentDragAndDropNode$lambda$0", (DragAndDropEvent) p0);

            case 18: {

                RecommendUserModel model = (RecommendUserModel) p0;
                int stable = RecommendUserAdapter.$stable;
                // Performs the same user-uuid mapping as ComposeMapperFunction case 7, here paired
                // with RecommendUserAdapter.
                return model.getUser().getUuid();
            }

            case 19:

                // Identity mapping for strings: the argument is returned as is, a null passes
                // through as null, and a non-String throws ClassCastException.
                return (String) p0;

            case 20:

                // Returns the Boolean that the ResourceFileSystem toJarRoot lambda gives for a
                // ZipEntry.
                return (Boolean) LibraryLambdasKt.callLibraryLambda("okio.internal.ResourceFileSystem", "toJarRoot$lambda$0", (ZipEntry) p0);

            case 21: {

                // Takes an OnBackPressedCallback and only returns Unit.INSTANCE.
                OnBackPressedCallback callback = (OnBackPressedCallback) p0;
                ResumeAdActivity.Companion companion = ResumeAdActivity.Companion;
                return Unit.INSTANCE;
            }

            case 22:

                // The argument goes through uncast, and the lambda's result is cast to Boolean.
                return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.retain.RetainedValuesStoreRegistry", "dispose$lambda$0", p0);

            case 23:

                return (androidx.compose.material3.RippleConfiguration) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.RippleKt", "LocalRippleConfiguration$lambda$0", (CompositionLocalAccessorScope) p0);

            case 24: {

                // The role discussion page's rows are the discussion paging source's HomeItems.
                HomeItem item = (HomeItem) p0;
                RoleDiscussionPageViewModel.Companion companion = RoleDiscussionPageViewModel.Companion;
                // Only HomeItem.Discuss rows yield an identifier, their discussion's uuid; every
                // other HomeItem subtype maps to null.
                return item instanceof HomeItem.Discuss
                        ? ((HomeItem.Discuss) item).getDiscussComposite().getDiscuss().getUuid()
                        : null;
            }

            case 25:

                // Reads the uuid of a RoleGiftModel's gift.
                return ((RoleGiftModel) p0).getGift().getUuid();

            case 26: {

                // Cases 26 and 27 do the same thing: a DiscussComposite maps to its discussion's
                // uuid.
                DiscussComposite composite = (DiscussComposite) p0;
                RoleFanImagePageViewModel.Companion companion = RoleFanImagePageViewModel.Companion;
                return composite.getDiscuss().getUuid();
            }

            case 27: {

                DiscussComposite composite = (DiscussComposite) p0;
                RoleFanImagePageViewModel.Companion companion = RoleFanImagePageViewModel.Companion;
                return composite.getDiscuss().getUuid();
            }

            case 28: {

                // Case 28 and the default both return a RoleBean's uuid, so any id above 28 or
                // below 0 also expects a RoleBean.
                RoleBean role = (RoleBean) p0;
                int stable = RoleLeaderBoardAdapter.$stable;
                return role.getUuid();
            }

            default: {

                RoleBean role = (RoleBean) p0;
                RoleLeaderBoardPageViewModel.Companion companion = RoleLeaderBoardPageViewModel.Companion;
                return role.getUuid();
            }
        }

    }
}
