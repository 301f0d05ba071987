package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ugc_aiif.reader.AugcReaderFragment;
import com.velvoto.crucio.feature.ugc_aiif.reader.component.AugcReaderActionbarComponent;

/**
 * Mode 0 toggles immersive mode in the reader action bar and any other mode closes the reader.
 */
public final class ActionbarClickListener implements View.OnClickListener {
    public final byte mode;
    public final AugcReaderActionbarComponent component;

    public ActionbarClickListener(AugcReaderActionbarComponent component, byte mode) {
        this.mode = mode;
        this.component = component;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // The view's activated state is the current immersive state, so its inverse is the
                // new one. The true argument is passed straight to setImmersive.
                this.component.setImmersive(!view.isActivated(), true);
                return;
            default:
                ((AugcReaderFragment.Callback) this.component.callback).close();
                return;
        }
    }
}
