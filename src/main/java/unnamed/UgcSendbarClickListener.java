package unnamed;

import android.view.View;

import com.velvoto.crucio.databinding.IncludeUgcPublishSendbar2Binding;
import com.velvoto.crucio.feature.ugc_dialog.writing.sendbar.UgcWritingSendbarBinder;

/**
 * Click listener of the writing sendbar's buttons, chosen by kind (UgcWritingSendbarInitializer
 * sets them): 0 story description, 1 AI writes the next dialog, 2 expand/collapse, 3/4 text mode,
 * 5 AI mode, 6 record mode, 7 pick an image. The actions go to the binder's host.
 */
public final class UgcSendbarClickListener implements View.OnClickListener {
    public final byte kind;
    public final UgcWritingSendbarBinder binder;

    public UgcSendbarClickListener(UgcWritingSendbarBinder ugcWritingSendbarBinder, byte b) {
        this.kind = b;
        this.binder = ugcWritingSendbarBinder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ReaderPlaybackHost host = this.binder.callback;
        switch (this.kind) {
            case 0:
                // The story AI editor dialog.
                host.hidePlayer();
                return;
            case 1:
                host.showPlayer();
                return;
            case 2:
                IncludeUgcPublishSendbar2Binding binding = this.binder.getBinding();
                if (binding != null) {
                    new SendbarStateUpdater(this.binder, !host.isPlaying(), (byte) 2).invoke(binding);
                }
                return;
            case 3:
            case 4:
                // Back to text input; the view model turns NONE into a character's text style.
                host.setSpeed(UgcWritingSendbarBinder.NONE);
                return;
            case 5:
                this.binder.hideSoftInput();
                host.setSpeed(3);
                return;
            case 6:
                this.binder.hideSoftInput();
                host.setSpeed(2);
                return;
            default:
                host.dismiss();
                return;
        }
    }
}
