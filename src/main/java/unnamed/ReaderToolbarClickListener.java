/*
 * Click listener for the reader toolbar whose kind byte selects the action. Kind 0 casts the
 * component's callback to AugcReaderFragment.ToolbarCallbackImpl and finishes the activity of the
 * fragment it belongs to. Every other kind performs the same cast and then only calls getClass,
 * which throws if the callback is null. A callback of another type throws ClassCastException in
 * both branches.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ugc_aiif.reader.AugcReaderFragment;
import com.velvoto.crucio.feature.ugc_aiif.reader.component.AugcReaderToolbarComponent;

public final class ReaderToolbarClickListener implements View.OnClickListener {
    public final byte kind;
    public final AugcReaderToolbarComponent component;

    public ReaderToolbarClickListener(AugcReaderToolbarComponent augcReaderToolbarComponent, byte b) {
        this.kind = b;
        this.component = augcReaderToolbarComponent;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.kind;
        AugcReaderToolbarComponent augcReaderToolbarComponent = this.component;
        switch(b) {
            case 0:
                ((AugcReaderFragment.ToolbarCallbackImpl)augcReaderToolbarComponent.getCallback()).this$0.requireActivity().finish();
                return;
            default:
                ReaderToolbarCallback readerToolbarCallback = augcReaderToolbarComponent.getCallback();
                AugcReaderFragment.ToolbarCallbackImpl toolbarCallback = (AugcReaderFragment.ToolbarCallbackImpl)readerToolbarCallback;

                toolbarCallback.getClass();
                return;
        }
    }


}
