/*
 * Handles clicks in the reader's bottom bar, with the action chosen by a byte tag set at
 * construction. Tags 1 to 4 first hide the bottom bar through the controller reached via the
 * binder's holder listener. They then use the binder's own controller to open the chapter list,
 * comments, settings or the AI chat. Tag 0 only hides the bar, and only when the binder is
 * enabled. The default branch toggles the bars instead of hiding them.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderBottomBarBinder;

public final class Story3ReaderBottomBarClickListener implements View.OnClickListener {
    public final byte type;
    public final Story3ReaderBottomBarBinder binder;

    public Story3ReaderBottomBarClickListener(Story3ReaderBottomBarBinder story3ReaderBottomBarBinder, byte type) {
        this.type = type;
        this.binder = story3ReaderBottomBarBinder;
    }

    @Override
    public final void onClick(View view) {
        byte type = this.type;
        Story3ReaderBottomBarBinder story3ReaderBottomBarBinder = this.binder;
        switch (type) {
            case 0:
                // The enabled flag is checked only here; the other tags act whatever its value.
                if (story3ReaderBottomBarBinder.enabled) {
                    ((BottomBarListenerHolder) story3ReaderBottomBarBinder.holder.listener).binder.controller.hideBottomBar();
                    return;
                }
                return;
            case 1:
                ((BottomBarListenerHolder) story3ReaderBottomBarBinder.holder.listener).binder.controller.hideBottomBar();
                // The bar is hidden through the holder's controller before the panel is opened
                // through the binder's controller, and the two controllers are reached by
                // different paths.
                story3ReaderBottomBarBinder.controller.openChapterList();
                return;
            case 2:
                ((BottomBarListenerHolder) story3ReaderBottomBarBinder.holder.listener).binder.controller.hideBottomBar();
                story3ReaderBottomBarBinder.controller.openComments();
                return;
            case 3:
                ((BottomBarListenerHolder) story3ReaderBottomBarBinder.holder.listener).binder.controller.hideBottomBar();
                story3ReaderBottomBarBinder.controller.openSettings();
                return;
            case 4:
                ((BottomBarListenerHolder) story3ReaderBottomBarBinder.holder.listener).binder.controller.hideBottomBar();
                // The AI chat requires a logged-in account. Otherwise the landing screen starts
                // from the clicked view's context, after the bar has already been hidden.
                if (AuthStore.Companion.getAccount().isLoggedIn()) {
                    story3ReaderBottomBarBinder.controller.openAiChat();
                    return;
                }
                Context context = view.getContext();
                LandingActivity.landingLauncher.launch(context);
                return;
            // Any tag above 4 toggles the bars without hiding them first.
            default:
                ((BottomBarListenerHolder) story3ReaderBottomBarBinder.holder.listener).binder.controller.toggleBars();
                return;
        }
    }
}
