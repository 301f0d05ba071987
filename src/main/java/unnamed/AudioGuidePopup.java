/*
 * Inflates the comment audio guide layout into a PopupWindow that fills its parent, with a
 * transparent background, a fade animation and a click handler on its whole content.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.velvoto.crucio.R;


public final class AudioGuidePopup {
    public final PopupWindow popup;

    public AudioGuidePopup(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_comment_audio_guide, null);
        // -1 for width and height is MATCH_PARENT, so the popup fills the available space.
        this.popup = new PopupWindow(inflate, -1, -1);
        PopupWindow popupWindow = this.popup;
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(com.velvoto.theme.R.style.animation_fade);
        // Taps anywhere on the content view go to ActionClickListener4 with selector 5, which
        // receives this holder.
        popupWindow.getContentView().setOnClickListener(new ActionClickListener4(this, (byte) 5));
    }
}
