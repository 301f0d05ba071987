/*
 * Click handler that reports a bubble style choice to the binder's onBubbleStyleClick callback.
 * Kinds 0 and 1 send 1, and kind 2 and any other value send 0, so four kinds share two outcomes.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.story3.reader.binder.Story3SettingBubbleSectionBinder;

public final class SettingBubbleClickListener implements View.OnClickListener {
    public final byte kind;
    public final Story3SettingBubbleSectionBinder binder;

    public SettingBubbleClickListener(Story3SettingBubbleSectionBinder story3SettingBubbleSectionBinder, byte b) {
        this.kind = b;
        this.binder = story3SettingBubbleSectionBinder;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.kind;
        Story3SettingBubbleSectionBinder story3SettingBubbleSectionBinder = this.binder;
        switch (b) {
            case 0:
                // The int is boxed and passed as the callback's single argument; the clicked view
                // is ignored.
                story3SettingBubbleSectionBinder.onBubbleStyleClick.invoke(1);
                return;
            case 1:
                story3SettingBubbleSectionBinder.onBubbleStyleClick.invoke(1);
                return;
            case 2:
                story3SettingBubbleSectionBinder.onBubbleStyleClick.invoke(0);
                return;
            default:
                story3SettingBubbleSectionBinder.onBubbleStyleClick.invoke(0);
                return;
        }
    }
}
