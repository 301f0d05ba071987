/*
 * Sends a click on the auto-read panel to one callback on the binder, chosen by the kind byte
 * fixed when the listener is built, so one class serves several buttons. The callback is fetched
 * from the binder on every click, so a replaced callback takes effect on the next click.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.story3.reader.binder.Story3AutoReadPanelBinder;

public final class AutoReadPanelClickListener implements View.OnClickListener {
    public final byte kind;
    public final Story3AutoReadPanelBinder binder;

    /**
     * Kind is read only in onClick. Each button must therefore be given the byte that matches its
     * action when its listener is created.
     */
    public AutoReadPanelClickListener(Story3AutoReadPanelBinder story3AutoReadPanelBinder, byte kind) {
        this.kind = kind;
        this.binder = story3AutoReadPanelBinder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Story3AutoReadPanelBinder story3AutoReadPanelBinder = this.binder;
        // Kinds 2 to 6 select speeds 0 to 4 in order; values outside 0 to 6 toggle auto read.
        switch (this.kind) {
            // Kinds 0 and 1 reset and stop, and each returns at once so no later case runs.
            case 0:
                story3AutoReadPanelBinder.getCallback().onReset();
                return;
            case 1:
                story3AutoReadPanelBinder.getCallback().onStop2();
                return;
            case 2:
                story3AutoReadPanelBinder.getCallback().onProgress(0);
                return;
            case 3:
                story3AutoReadPanelBinder.getCallback().onProgress(1);
                return;
            case 4:
                story3AutoReadPanelBinder.getCallback().onProgress(2);
                return;
            case 5:
                story3AutoReadPanelBinder.getCallback().onProgress(3);
                return;
            case 6:
                story3AutoReadPanelBinder.getCallback().onProgress(4);
                return;
            default:
                story3AutoReadPanelBinder.getCallback().onStart2();
                return;
        }
    }
}
