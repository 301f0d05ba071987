/*
 * A single Function1 whose behaviour is fixed by the kind byte given at construction. invoke casts
 * its argument to the type that case expects and returns a value derived from it. Cases 0 to 3, 10
 * to 13 and 28, and the default, read a uuid or a title from a model object. Cases 9, 23 and 27
 * act on their argument and return Unit.INSTANCE. The remaining cases pass the argument to a named
 * library lambda through LibraryLambdasKt.callLibraryLambda. A kind outside 0 to 28 takes the
 * default branch, so a mismatched kind shows up as a ClassCastException.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;
import androidx.compose.animation.EnterExitState;
import androidx.compose.animation.SharedTransitionScope;
import androidx.compose.animation.SharedTransitionScopeImpl;
import androidx.compose.material3.SheetDefaultsKt;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.SheetValue;
import androidx.compose.material3.SplitButtonDefaults;
import androidx.compose.runtime.snapshots.SnapshotIdSet;
import androidx.compose.runtime.snapshots.SnapshotKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.semantics.SemanticsSortKt;
import androidx.compose.ui.unit.IntSize;

import com.velvoto.crucio.feature.milerex.self.adapter.SelfMilerex2PageAdapter;
import com.velvoto.crucio.feature.login.SsoLoginActivity;
import com.velvoto.crucio.feature.pick.user.adapter.SelfPickCollection2Adapter;
import com.velvoto.crucio.feature.share.message.recent.adapter.ShareMessageThreadRecentAdapter;
import com.velvoto.crucio.feature.share.message.search.recommend.adapter.ShareRecommendUserAdapter;
import com.velvoto.crucio.feature.share.message.search.result.ShareSearchUserViewModel;
import com.velvoto.crucio.feature.share.message.search.result.adapter.ShareSearchResultAdapter;
import com.velvoto.crucio.feature.splash.SplashContainerActivity;
import com.velvoto.crucio.feature.story3.chapter.Story3ChapterAdapter;
import com.velvoto.crucio.feature.storylist.product.self.adapter.SelfProductPage2Adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

import kotlinx.serialization.SerializersCacheKt;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.json.JsonBuilder;

import li.etc.skyshare.ShareActivity;

public final class DispatchFunction1 implements Function1 {
    /**
     * Chooses the branch in invoke: 0 to 28 have their own cases, and every other byte value,
     * negatives included, takes the default.
     */
    public final byte kind;

    public DispatchFunction1(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                AiCharacterComposite aiCharacterComposite = (AiCharacterComposite) arg;
                // getClass() acts as a null check: a null argument throws NullPointerException
                // here, before any getter runs; the later cases repeat this pattern.
                aiCharacterComposite.getClass();
                return aiCharacterComposite.getCharacter().getUuid();
            case 1:
                MilerexUserComposite milerexUserComposite = (MilerexUserComposite) arg;
                int milerexStable = SelfMilerex2PageAdapter.$stable;
                milerexUserComposite.getClass();
                return milerexUserComposite.getMilerex().getUuid();
            case 2:
                PickUserCollectionModel pickUserCollectionModel = (PickUserCollectionModel) arg;
                int pickStable = SelfPickCollection2Adapter.$stable;
                pickUserCollectionModel.getClass();
                // Follows the chain composite, story, uuid; a null at either step throws
                // NullPointerException.
                return pickUserCollectionModel.getStoryComposite().getStory().getUuid();
            case 3:
                StoryComposite storyComposite = (StoryComposite) arg;
                int productStable = SelfProductPage2Adapter.$stable;
                storyComposite.getClass();
                // Returns the uuid of the composite's collection, not of its story.
                return storyComposite.getCollection().getUuid();
            case 4:
                // The lambda's result is cast to Boolean, so any other return type throws
                // ClassCastException here; case 14 does the same.
                return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.semantics.SemanticsSortKt", "sortByGeometryGroupings$lambda$0", (SemanticsNode) arg);
            // Cases 5-6: the two empty builder lambdas have identical bytecode (javap -c), so the order is immaterial.
            case 5:
                // Cases 5 and 6 hand the same builder type to two different descriptor-builder
                // lambdas, chosen only by the kind.
                return LibraryLambdasKt.callLibraryLambda("kotlinx.serialization.descriptors.SerialDescriptorsKt", "buildClassSerialDescriptor$lambda$0", (ClassSerialDescriptorBuilder) arg);
            case 6:
                return LibraryLambdasKt.callLibraryLambda("kotlinx.serialization.descriptors.SerialDescriptorsKt", "buildSerialDescriptor$lambda$0", (ClassSerialDescriptorBuilder) arg);
            case 7:
                // Cases 7 and 8 both take a KClass and differ only in which serializers-cache
                // lambda they name, the plain one or the nullable one.
                return LibraryLambdasKt.callLibraryLambda("kotlinx.serialization.SerializersCacheKt", "SERIALIZERS_CACHE$lambda$0", (KClass) arg);
            case 8:
                return LibraryLambdasKt.callLibraryLambda("kotlinx.serialization.SerializersCacheKt", "SERIALIZERS_CACHE_NULLABLE$lambda$0", (KClass) arg);
            case 9:
                JsonBuilder jsonBuilder = (JsonBuilder) arg;
                ShareActivity.Companion companion = ShareActivity.Companion;
                jsonBuilder.getClass();
                // With ignoreUnknownKeys, decoding skips keys the target class lacks; with
                // coerceInputValues, a null for a non-null property or an unknown enum value falls
                // back to the property's default.
                jsonBuilder.setIgnoreUnknownKeys(true);
                jsonBuilder.setCoerceInputValues(true);
                // Returns Unit because the builder is changed in place rather than replaced.
                return Unit.INSTANCE;
            case 10:
                MessageThreadComposite messageThreadComposite = (MessageThreadComposite) arg;
                int recentStable = ShareMessageThreadRecentAdapter.$stable;
                messageThreadComposite.getClass();
                return messageThreadComposite.getUuid();
            case 11:
                // Cases 11, 12 and 13 all return the UserBean's uuid; they differ only in which
                // class's static member is read first.
                UserBean userBean = (UserBean) arg;
                int recommendStable = ShareRecommendUserAdapter.$stable;
                userBean.getClass();
                return userBean.getUuid();
            case 12:
                UserBean userBean2 = (UserBean) arg;
                int searchStable = ShareSearchResultAdapter.$stable;
                userBean2.getClass();
                return userBean2.getUuid();
            case 13:
                UserBean userBean3 = (UserBean) arg;
                ShareSearchUserViewModel.Companion companion2 = ShareSearchUserViewModel.Companion;
                userBean3.getClass();
                return userBean3.getUuid();
            case 14:
                return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.SharedTransitionScope", "skipToLookaheadPosition$lambda$1", (IntSize) arg);
            // Cases 15-16: sharedElement/sharedBounds visibility lambdas have identical bytecode (javap -c: it == Visible).
            case 15:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.SharedTransitionScopeImpl", "sharedElement$lambda$0", (EnterExitState) arg);
            case 16:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.SharedTransitionScopeImpl", "sharedBounds$lambda$0", (EnterExitState) arg);
            // Cases 17-21: the five (SheetValue) confirmValueChange defaults have identical bytecode (javap -c: return true).
            case 17:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SheetDefaultsKt", "rememberBottomSheetState$lambda$0$0", (SheetValue) arg);
            case 18:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SheetDefaultsKt", "rememberSheetState_nSlTg7c$lambda$0$0", (SheetValue) arg);
            case 19:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SheetState", "_init_$lambda$0", (SheetValue) arg);
            case 20:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SheetState", "_init_$lambda$1", (SheetValue) arg);
            case 21:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SheetState", "_init_$lambda$5", (SheetValue) arg);
            case 22:
                // The result is cast to Unit, so this lambda must return Unit.INSTANCE or a
                // ClassCastException follows.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.snapshots.SnapshotKt", "emptyLambda$lambda$0", (SnapshotIdSet) arg);
            case 23:
                // Cases 23 and 27 take an OnBackPressedCallback, apply only the null check, and
                // return Unit.
                OnBackPressedCallback onBackPressedCallback = (OnBackPressedCallback) arg;
                int splashStable = SplashContainerActivity.stable;
                onBackPressedCallback.getClass();
                return Unit.INSTANCE;
            // Cases 24-26: the three SplitButtonDefaults role = Button lambdas have identical bytecode (javap -c).
            case 24:
                // Cases 24 to 26 pass a semantics receiver to three separate SplitButtonDefaults
                // lambdas, chosen only by the kind.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SplitButtonDefaults", "LeadingButton$lambda$2$0", (SemanticsPropertyReceiver) arg);
            case 25:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SplitButtonDefaults", "TrailingButton$lambda$2$0", (SemanticsPropertyReceiver) arg);
            case 26:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SplitButtonDefaults", "TrailingButton$lambda$8$0", (SemanticsPropertyReceiver) arg);
            case 27:
                OnBackPressedCallback onBackPressedCallback2 = (OnBackPressedCallback) arg;
                SsoLoginActivity.Companion companion3 = SsoLoginActivity.Companion;
                onBackPressedCallback2.getClass();
                return Unit.INSTANCE;
            case 28:
                // Returns the chapter's title rather than a uuid, so two chapters with the same
                // title yield equal values.
                return ((Story3ChapterAdapter.ChapterListItem) arg).getTitle();
            default:
                // Reached for kind 29 and above and for any negative kind; the argument must be a
                // Story3DetailChapterItem, and a null model or story throws NullPointerException.
                return ((Story3DetailChapterItem) arg).getModel().getStory().getUuid();
        }
    }
}
