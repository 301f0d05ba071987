/*
 * Handles a dialog button press for the Story3 reader, with id choosing the action and the pressed
 * button index ignored. Id 0 turns paging off if it is on and resets the paging key to Latest. Any
 * other id stores story_guide_audio_completed as true and then toggles auto-read.
 */
package unnamed;

import android.content.DialogInterface;

import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment;
import com.velvoto.crucio.feature.story3.reader.Story3ReaderViewModel;
import com.velvoto.crucio.feature.story3.reader.paging.PagingKey;
import com.velvoto.crucio.feature.story3.reader.paging.Story3Pager;


import kotlinx.coroutines.flow.MutableStateFlow;

public final class Story3ReaderDialogClickListener implements DialogInterface.OnClickListener {
    public final byte id;
    public final Story3ReaderFragment fragment;

    public Story3ReaderDialogClickListener(Story3ReaderFragment story3ReaderFragment, byte b) {
        this.id = b;
        this.fragment = story3ReaderFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        byte b = this.id;
        Story3ReaderFragment story3ReaderFragment = this.fragment;
        switch (b) {
            case 0:
                Story3ReaderViewModel viewModel = story3ReaderFragment.getViewModel();
                MutableStateFlow mutableStateFlow = viewModel.getPagingEnabledState();
                // When paging is already off nothing changes, so a repeated press has no further
                // effect.
                if (((Boolean) mutableStateFlow.getValue()).booleanValue()) {
                    mutableStateFlow.setValue(Boolean.FALSE);
                    PagingKey.Latest latest = PagingKey.Latest.INSTANCE;
                    // The key is set on both the view model and the pager's currentPageData, so
                    // both point at Latest.
                    viewModel.setPagingKey(latest);
                    Story3Pager story3Pager = viewModel.pager;
                    story3Pager.currentPageData = latest;
                    return;
                }
                return;
            default:
                MmkvStore mmkvStore = MmkvStore.INSTANCE;
                // The flag is written on every press of this button, before auto-read is toggled.
                ComposeUtils.putPreferenceBoolean(mmkvStore, "story_guide_audio_completed", true);
                story3ReaderFragment.getViewModel().toggleAutoRead();
                return;
        }
    }
}
