package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.story3.domain.Story3ReadMode;
import com.velvoto.crucio.feature.story3.reader.binder.Story3SettingReadModeSectionBinder;

/**
 * The read mode buttons of the story3 settings panel, by kind: 0 the panel itself (takes the tap so
 * it does not fall through to the reader), 1 the click mode, 2 the scroll mode, 3 (and any other) the
 * auto-read toggle. The binder's local state is updated before its caller is told.
 */
public final class ReadModeClickListener implements View.OnClickListener {
    public final byte kind;
    public final Story3SettingReadModeSectionBinder binder;

    public ReadModeClickListener(Story3SettingReadModeSectionBinder story3SettingReadModeSectionBinder, byte b) {
        this.kind = b;
        this.binder = story3SettingReadModeSectionBinder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Story3SettingReadModeSectionBinder binder = this.binder;
        switch (this.kind) {
            case 0:
                // consumes the tap on the panel background
                return;
            case 1:
                binder.setReadMode(Story3ReadMode.CLICK);
                binder.onReadModeClick.invoke(Story3ReadMode.CLICK);
                return;
            case 2:
                binder.setReadMode(Story3ReadMode.SCROLL);
                binder.onReadModeClick.invoke(Story3ReadMode.SCROLL);
                return;
            default:
                binder.setAutoRead(!binder.getAutoRead());
                binder.onAutoReadClick.invoke();
                return;
        }
    }
}
