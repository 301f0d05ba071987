package unnamed;

import android.widget.PopupWindow;

import li.etc.skywidget.button.SkyStateImageView;

public final class PopupShowRunnable implements Runnable {
    public final byte kind;
    public final PopupWindow popup;
    public final SkyStateImageView anchor;

    public PopupShowRunnable(PopupWindow popupWindow, SkyStateImageView skyStateImageView, byte b) {
        this.kind = b;
        this.popup = popupWindow;
        this.anchor = skyStateImageView;
    }

    @Override
    public final void run() {
        // Offsets are given in dp and converted to pixels. Kind 0 shows without changing
        // focusability; other kinds make the popup focusable after showing. (Two unused reads of a
        // PopupHelper singleton, declared nowhere, stood before the calls.)
        byte b = this.kind;
        SkyStateImageView skyStateImageView = this.anchor;
        PopupWindow popupWindow = this.popup;
        switch (b) {
            case 0:
                popupWindow.showAsDropDown(skyStateImageView, DisplayUtil.dpToPx(-315), DisplayUtil.dpToPx(-96), 85);
                return;
            default:
                popupWindow.showAsDropDown(skyStateImageView, 0, DisplayUtil.dpToPx(-92), 83);
                popupWindow.setFocusable(true);
                return;
        }
    }
}
