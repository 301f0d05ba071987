/*
 * Mirrors the publish fragment's edited text into its view model as the text changes.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.velvoto.crucio.feature.video_highlight.ugc.publish.VideoHighlightUgcPublishFragment;
import com.velvoto.crucio.feature.video_highlight.ugc.publish.VideoHighlightUgcPublishViewModel;

import kotlin.text.StringsKt;

public final class TitleTextWatcher implements TextWatcher {

    public final VideoHighlightUgcPublishFragment fragment;

    public TitleTextWatcher(VideoHighlightUgcPublishFragment videoHighlightUgcPublishFragment) {
        this.fragment = videoHighlightUgcPublishFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        VideoHighlightUgcPublishViewModel viewModel = fragment.getViewModel();
        // Only afterTextChanged acts. The text is trimmed of leading and trailing whitespace
        // before updateDesc, so "  hi " is stored as "hi", and a null Editable becomes an empty
        // string.
        viewModel.updateDesc(editable == null ? "" : StringsKt.trim(editable).toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
