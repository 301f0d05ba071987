package unnamed;

import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderBottomSettingPanelBinder;

/**
 * Posted on the story3 reader's setting panel after its first height is set (kind 2,
 * ReaderBottomBarCollector2): the panel measures its content again once it is laid out.
 */
public final class SettingPanelRunnable implements Runnable {
    public final Story3ReaderBottomSettingPanelBinder binder;
    public final byte kind;

    public SettingPanelRunnable(Story3ReaderBottomSettingPanelBinder binder, byte kind) {
        this.binder = binder;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.binder.requestMeasure();
    }
}
