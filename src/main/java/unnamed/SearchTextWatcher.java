/*
 * Watches the invite search box and reacts only after each edit. When the text, trimmed of
 * whitespace, is empty, it sets the view model's query state to an empty string. Non-blank text
 * leaves the query untouched here, and the two earlier callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.velvoto.crucio.feature.search.ai_character.AiChatInviteSearchFragment;
import com.velvoto.crucio.feature.search.ai_character.AiChatInviteSearchViewModel;

import kotlin.text.StringsKt;

public final class SearchTextWatcher implements TextWatcher {
    public final AiChatInviteSearchFragment fragment;

    public SearchTextWatcher(AiChatInviteSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        AiChatInviteSearchFragment.Companion companion = AiChatInviteSearchFragment.Companion;
        AiChatInviteSearchViewModel viewModel = this.fragment.getSearchViewModel();
        String text = editable != null ? editable.toString() : null;
        // A null Editable counts as an empty query, so it also resets the query state.
        String query = text == null ? "" : text;
        viewModel.getClass();
        if (StringsKt.trim(query).toString().length() == 0) {
            viewModel.getQueryState().setValue("");
        }
    }
}
