/*
 * Flow collector that switches the AI character editor between its loading and content states.
 * Each emitted Boolean is the loading flag. The loading view is visible exactly when the content
 * and nickname views are gone.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.FlowCollector;

public final class AiCharacterLoadingCollector implements FlowCollector {
    public final AiCharacterEditorFragment fragment;

    public AiCharacterLoadingCollector(AiCharacterEditorFragment aiCharacterEditorFragment) {
        this.fragment = aiCharacterEditorFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // The cast assumes the flow emits non-null Booleans; any other value fails with a
        // ClassCastException or NullPointerException.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        AiCharacterEditorFragment aiCharacterEditorFragment = this.fragment;
        boolean showContent = !booleanValue;
        View contentView = aiCharacterEditorFragment.getBinding().contentLayout;
        Intrinsics.checkNotNullExpressionValue(contentView, "contentView");
        // 0 and 8 are View.VISIBLE and View.GONE, and GONE also frees the layout space. Example:
        // true hides content and nickname and shows loading.
        contentView.setVisibility(showContent ? 0 : 8);
        View loadingView = aiCharacterEditorFragment.getBinding().loadingView;
        Intrinsics.checkNotNullExpressionValue(loadingView, "loadingView");
        loadingView.setVisibility(booleanValue ? 0 : 8);
        View nicknameLayout = aiCharacterEditorFragment.getBinding().nicknameLayout;
        Intrinsics.checkNotNullExpressionValue(nicknameLayout, "nicknameLayout");
        nicknameLayout.setVisibility(showContent ? 0 : 8);
        return Unit.INSTANCE;
    }
}
