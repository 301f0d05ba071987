/*
 * Gathers many two-argument callbacks into one Function2 chosen by kind. Most kinds forward both
 * arguments by class and method name to a library lambda: Compose style-state and
 * semantics-property lambdas, a semantics node comparator, Saver lambdas, serializer-cache
 * factories and a SieveCache lambda. Kinds 14 to 19 merge a LikeBean's liked flag and like count
 * into a highlight, a discussion or a loaded discussion state, building new objects through the
 * two withLike copies. Kinds 9 and 10 set a view's padding from the system insets.
 */
package unnamed;

import android.view.View;

import androidx.collection.SieveCache;
import androidx.compose.foundation.style.StyleScopeKt;
import androidx.compose.foundation.style.StyleState;
import androidx.compose.foundation.style.StyleStateKey;
import androidx.compose.foundation.style.StyleStateKt;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.SliderState;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.semantics.CredentialRequestData;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertiesAndroid;
import androidx.compose.ui.semantics.SemanticsProperties_androidKt;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.semantics.SemanticsSortKt;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;

import kotlinx.serialization.SerializersCacheKt;

public final class MultiCaseFunction2 implements Function2 {

    /**
     * Selects the branch. 0 to 28 are explicit, and any other value, 29 included, takes the
     * default triStateToggleIndeterminate branch.
     */
    public final byte kind;

    public MultiCaseFunction2(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        byte kind = this.kind;
        switch (kind) {
            default:
                // Each library lambda gets the two arguments cast to the types it takes, so a
                // mismatched argument throws ClassCastException before the call.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.style.StyleStateKt", "triStateToggleIndeterminate$lambda$0", (StyleStateKey) first, (StyleState) second);
            case 28:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.style.StyleStateKt", "triStateToggleOff$lambda$0", (StyleStateKey) first, (StyleState) second);
            case 27:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.style.StyleStateKt", "triStateToggleOn$lambda$0", (StyleStateKey) first, (StyleState) second);
            case 26:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.style.StyleStateKt", "checked$lambda$0", (StyleStateKey) first, (StyleState) second);
            case 25:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.style.StyleStateKt", "hovered$lambda$0", (StyleStateKey) first, (StyleState) second);
            case 24:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.style.StyleStateKt", "focused$lambda$0", (StyleStateKey) first, (StyleState) second);
            case 23:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.style.StyleStateKt", "selected$lambda$0", (StyleStateKey) first, (StyleState) second);
            case 22:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.style.StyleStateKt", "disabled$lambda$0", (StyleStateKey) first, (StyleState) second);
            case 21:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.style.StyleStateKt", "pressed$lambda$0", (StyleStateKey) first, (StyleState) second);
            case 20:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.style.StyleScopeKt", "state$lambda$0", (StyleStateKey) first, (StyleState) second);
            case 19:
                // Kinds 19 and 16 are identical: first is the LikeBean source and second the
                // highlight composite, and the result is a new composite.
                return withLike((VideoHighlightComposite) second, ((LikeBean) first).getLiked(), ((LikeBean) first).getLikeCount());
            case 18:
                // Kinds 18 and 15 are identical. This overload takes the count before the flag,
                // the reverse of the highlight overload, so the argument order matters.
                return withLike((DiscussComposite) second, ((LikeBean) first).getLikeCount(), ((LikeBean) first).getLiked());
            case 17:
                {
                    LikeBean callback = (LikeBean) first;
                    DiscussState state = (DiscussState) second;
                    // Only a Loaded state carries a composite; any other DiscussState is returned
                    // unchanged.
                    if (state instanceof DiscussState.Loaded) {
                        DiscussComposite composite = ((DiscussState.Loaded) state).composite;
                        DiscussBean discuss = composite.getDiscuss();
                        boolean active = callback.getLiked();
                        DiscussComposite updated = withLike(composite, callback.getLikeCount(), active);
                        // The caller gets a new Loaded wrapping the updated composite rather than
                        // a changed old one; kind 14 does the same.
                        state = new DiscussState.Loaded(updated);
                    }
                    return state;
                }
            case 16:
                return withLike((VideoHighlightComposite) second, ((LikeBean) first).getLiked(), ((LikeBean) first).getLikeCount());
            case 15:
                return withLike((DiscussComposite) second, ((LikeBean) first).getLikeCount(), ((LikeBean) first).getLiked());
            case 14:
                {
                    LikeBean callback = (LikeBean) first;
                    DiscussState state = (DiscussState) second;
                    if (state instanceof DiscussState.Loaded) {
                        DiscussComposite composite = ((DiscussState.Loaded) state).composite;
                        DiscussBean discuss = composite.getDiscuss();
                        boolean active = callback.getLiked();
                        DiscussComposite updated = withLike(composite, callback.getLikeCount(), active);
                        state = new DiscussState.Loaded(updated);
                    }
                    return state;
                }
            case 13:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SliderState$Companion", "Saver$lambda$0", (SaverScope) first, (SliderState) second);
            case 12:
                // SieveCache's lambda takes untyped arguments, so they are passed without casts.
                return LibraryLambdasKt.callLibraryLambda("androidx.collection.SieveCache", "_init_$lambda$0", first, second);
            case 11:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SheetState$Companion", "Saver$lambda$0", (SaverScope) first, (SheetState) second);
            case 10:
                {
                    View view = (View) first;
                    WindowInsetsCompat compat = (WindowInsetsCompat) second;
                    Insets insets = CommonUtils2.getSystemInsets(view, compat, compat);
                    int top = insets.top;
                    // Replaces all four paddings with the insets. For example, insets of 0, 63, 0
                    // and 42 on a view padded 16 on the left give padding 0, 63, 0, 42, losing the
                    // 16. Padding is set, not added, so repeated dispatches do not stack.
                    view.setPadding(insets.left, top, insets.right, insets.bottom);
                    return Unit.INSTANCE;
                }
            case 9:
                {
                    View view = (View) first;
                    WindowInsetsCompat compat = (WindowInsetsCompat) second;
                    Insets insets = CommonUtils2.getSystemInsets(view, compat, compat);
                    int top = insets.top;
                    int bottom = insets.bottom;
                    // Unlike kind 10, this keeps the view's current left and right padding and
                    // applies only top and bottom. The same example gives 16, 63, the old right,
                    // 42.
                    view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), bottom);
                    return Unit.INSTANCE;
                }
            case 8:
                // Kinds 8 and 7 differ only in taking the nullable or the non-null cache factory.
                return LibraryLambdasKt.callLibraryLambda("kotlinx.serialization.SerializersCacheKt", "PARAMETRIZED_SERIALIZERS_CACHE_NULLABLE$lambda$0", (KClass) first, (List) second);
            case 7:
                return LibraryLambdasKt.callLibraryLambda("kotlinx.serialization.SerializersCacheKt", "PARAMETRIZED_SERIALIZERS_CACHE$lambda$0", (KClass) first, (List) second);
            case 6:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.semantics.SemanticsSortKt", "UnmergedConfigComparator$lambda$0", (SemanticsNode) first, (SemanticsNode) second);
            case 5:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.semantics.SemanticsPropertyKey", "_init_$lambda$0", first, second);
            case 4:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.semantics.SemanticsProperties_androidKt", "SemanticsPropertyKey$lambda$0", first, second);
            case 3:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.semantics.SemanticsPropertiesAndroid", "CredentialRequest$lambda$0", (CredentialRequestData) first, (CredentialRequestData) second);
            case 2:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.semantics.SemanticsPropertiesAndroid", "AccessibilityClassName$lambda$0", (String) first, (String) second);
            case 1:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.semantics.SemanticsPropertiesAndroid", "TestTagsAsResourceId$lambda$0", (Boolean) first, (Boolean) second);
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.semantics.SemanticsProperties", "InvisibleToUser$lambda$0", (Unit) first, (Unit) second);
        }
    }

    /** The highlight with only its liked flag and like count replaced (the rest is copied). */
    private static VideoHighlightComposite withLike(VideoHighlightComposite composite, boolean liked, int likeCount) {
        // Copy arguments are positional: liked and likeCount fill the seventh and eighth slots,
        // and every other field is read back from the old bean. For example, a highlight with 4
        // likes updated with true and 5 differs only in those two fields.
        VideoHighlightBean h = composite.getHighlight();
        VideoHighlightBean updated = h.copy(h.getAuthorUuid(), h.getCommentCount(), h.getCreateTime(), h.getDesc(), h.getStoryUuid(), h.isAvailable(), liked, likeCount, h.getUuid(), h.getVideoUuid());
        // The composite is rebuilt around the new highlight, with its author, story, collection
        // and video as they were.
        return composite.copy(updated, composite.getAuthor(), composite.getStory(), composite.getCollection(), composite.getVideo());
    }

    /** The discussion with only its like count and liked flag replaced (the rest is copied). */
    private static DiscussComposite withLike(DiscussComposite composite, int likeCount, boolean liked) {
        // Here likeCount fills the eighth slot and liked the ninth, and all other fields come from
        // the old bean.
        DiscussBean d = composite.getDiscuss();
        DiscussBean updated = d.copy(d.getUuid(), d.getAuthorUuid(), d.getCommentCount(), d.getCreateTime(), d.getEditable(), d.getShowSvipEditableIcon(), d.getAvailable(), likeCount, liked, d.getText(), d.getImages(), d.getStoryUuid(), d.getRoleUuid(), d.getType(), d.getMultipleLuckyBoard());
        // The user, role, fans badge and story composite are carried over into the new composite.
        return composite.copy(updated, composite.getUser(), composite.getRole(), composite.getFansBadgeUuid(), composite.getStoryComposite());
    }
}
