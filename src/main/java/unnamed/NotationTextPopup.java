/*
 * Builds a popup window from the notation text layout and keeps references to its TextView and its
 * card container for later use.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardFrameLayout;

public final class NotationTextPopup {
    public final PopupWindow popupWindow;
    public final TextView textView;
    public final CardFrameLayout contentLayout;

    public NotationTextPopup(Context context) {
        // The -1 sizes are MATCH_PARENT, so both the width and the height match the parent.
        PopupWindow window = new PopupWindow(LayoutInflater.from(context).inflate(R.layout.widget_notation_text_popup, null), -1, -1);
        this.popupWindow = window;
        // A background drawable is set, and both focus and outside touches are turned off, so the
        // popup does not take key focus.
        window.setBackgroundDrawable(new ColorDrawable());
        window.setFocusable(false);
        window.setOutsideTouchable(false);
        View contentView = window.getContentView();
        View findViewById = contentView.findViewById(R.id.text_view);
        this.textView = (TextView) findViewById;
        View findViewById2 = contentView.findViewById(R.id.content_layout);
        this.contentLayout = (CardFrameLayout) findViewById2;
    }
}
