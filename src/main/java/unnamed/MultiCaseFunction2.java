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

/**
 * One stateless two-argument function per kind. The cast types of first and second are fixed by
 * the kind, so a mismatched pair throws ClassCastException.
 */
public final class MultiCaseFunction2 implements Function2 {

    public final byte kind;

    public MultiCaseFunction2(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        byte kind = this.kind;
        switch (kind) {
            default:
                // Reached by 29 and every kind not listed below.
                return StyleStateKt.i((StyleStateKey) first, (StyleState) second);
            case 28:
                return StyleStateKt.h((StyleStateKey) first, (StyleState) second);
            case 27:
                return StyleStateKt.g((StyleStateKey) first, (StyleState) second);
            case 26:
                return StyleStateKt.a((StyleStateKey) first, (StyleState) second);
            case 25:
                return StyleStateKt.d((StyleStateKey) first, (StyleState) second);
            case 24:
                return StyleStateKt.c((StyleStateKey) first, (StyleState) second);
            case 23:
                return StyleStateKt.f((StyleStateKey) first, (StyleState) second);
            case 22:
                return StyleStateKt.b((StyleStateKey) first, (StyleState) second);
            case 21:
                return StyleStateKt.e((StyleStateKey) first, (StyleState) second);
            case 20:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.style.StyleScopeKt", "state$lambda$0", (StyleStateKey) first, (StyleState) second);
            case 19:
                // Passes active before count. The DiscussBean copies below take count before
                // active.
                return VideoHighlightComposite.copy((VideoHighlightComposite) second, VideoHighlightBean.copy(((VideoHighlightComposite) second).getHighlight(), 0, ((LikeBean) first).getLiked(), ((LikeBean) first).getLikeCount(), 831));
            case 18:
                // Only the inner discuss changes. The outer copy gets null with mask 30.
                return DiscussComposite.copy((DiscussComposite) second, DiscussBean.copy(((DiscussComposite) second).getDiscuss(), 0, ((LikeBean) first).getLikeCount(), ((LikeBean) first).getLiked(), 0x7E7F), null, 30);
            case 17:
                {
                    LikeBean callback = (LikeBean) first;
                    DiscussState state = (DiscussState) second;
                    // Any state other than Loaded is returned as is. Only a Loaded state is
                    // rebuilt with the updated count and active values.
                    if (state instanceof DiscussState.Loaded) {
                        DiscussComposite composite = ((DiscussState.Loaded) state).composite;
                        DiscussBean discuss = composite.getDiscuss();
                        boolean active = callback.getLiked();
                        DiscussComposite updated = DiscussComposite.copy(composite, DiscussBean.copy(discuss, 0, callback.getLikeCount(), active, 0x7E7F), null, 30);
                        state = new DiscussState.Loaded(updated);
                    }
                    return state;
                }
            case 16:
                // Same as kind 19.
                return VideoHighlightComposite.copy((VideoHighlightComposite) second, VideoHighlightBean.copy(((VideoHighlightComposite) second).getHighlight(), 0, ((LikeBean) first).getLiked(), ((LikeBean) first).getLikeCount(), 831));
            case 15:
                // Same as kind 18.
                return DiscussComposite.copy((DiscussComposite) second, DiscussBean.copy(((DiscussComposite) second).getDiscuss(), 0, ((LikeBean) first).getLikeCount(), ((LikeBean) first).getLiked(), 0x7E7F), null, 30);
            // Same as kind 17.
            case 14:
                {
                    LikeBean callback = (LikeBean) first;
                    DiscussState state = (DiscussState) second;
                    if (state instanceof DiscussState.Loaded) {
                        DiscussComposite composite = ((DiscussState.Loaded) state).composite;
                        DiscussBean discuss = composite.getDiscuss();
                        boolean active = callback.getLiked();
                        DiscussComposite updated = DiscussComposite.copy(composite, DiscussBean.copy(discuss, 0, callback.getLikeCount(), active, 0x7E7F), null, 30);
                        state = new DiscussState.Loaded(updated);
                    }
                    return state;
                }
            case 13:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SliderState$Companion", "Saver$lambda$0", (SaverScope) first, (SliderState) second);
            case 12:
                return LibraryLambdasKt.callLibraryLambda("androidx.collection.SieveCache", "_init_$lambda$0", first, second);
            case 11:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SheetState$Companion", "Saver$lambda$0", (SaverScope) first, (SheetState) second);
            case 10:
                {
                    View view = (View) first;
                    WindowInsetsCompat compat = (WindowInsetsCompat) second;
                    Insets insets = InsetsUtils.insetsOf(view, compat, compat);
                    int top = insets.top;
                    // Replaces all four paddings with the insets, dropping any padding set in
                    // layout.
                    view.setPadding(insets.left, top, insets.right, insets.bottom);
                    return Unit.INSTANCE;
                }
            case 9:
                {
                    View view = (View) first;
                    WindowInsetsCompat compat = (WindowInsetsCompat) second;
                    Insets insets = InsetsUtils.insetsOf(view, compat, compat);
                    int top = insets.top;
                    int bottom = insets.bottom;
                    // Applies only the top and bottom insets and keeps the view's current left and
                    // right padding.
                    view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), bottom);
                    return Unit.INSTANCE;
                }
            case 8:
                return SerializersCacheKt.f((KClass) first, (List) second);
            case 7:
                return SerializersCacheKt.e((KClass) first, (List) second);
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
                return SemanticsProperties.a((Unit) first, (Unit) second);
        }
    }
}
