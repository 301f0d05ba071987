/*
 * Supplies one of two values for a Story3 block fragment, chosen by kind. Kind 0 builds a
 * Story3ReaderActionViewModel factory bound to the fragment's reader view model. Any other kind
 * returns the fragment's spanCount field.
 */
package unnamed;

import com.velvoto.crucio.feature.story3.block.Story3BlockFragment;
import com.velvoto.crucio.feature.story3.reader.Story3ReaderActionViewModel;
import com.velvoto.crucio.feature.story3.reader.Story3ReaderViewModel;

import kotlin.jvm.functions.Function0;

public final class Story3BlockProvider implements Function0 {
    public final byte kind;
    public final Story3BlockFragment fragment;

    public Story3BlockProvider(Story3BlockFragment story3BlockFragment, byte b) {
        this.kind = b;
        this.fragment = story3BlockFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte b = this.kind;
        Story3BlockFragment story3BlockFragment = this.fragment;
        switch (b) {
            case 0:
                Story3ReaderActionViewModel.Companion companion = Story3ReaderActionViewModel.Companion;
                // The reader view model is read on each invoke, so the factory binds to whatever
                // instance the fragment holds at that moment.
                Story3ReaderViewModel readerViewModel = story3BlockFragment.getReaderViewModel();
                companion.getClass();
                return Story3ReaderActionViewModel.Companion.createFactory(readerViewModel);
            default:
                // Read at invoke time rather than at construction, so later changes to spanCount
                // are seen.
                return story3BlockFragment.spanCount;
        }
    }
}
