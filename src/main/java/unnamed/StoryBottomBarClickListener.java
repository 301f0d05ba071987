/*
 * Handles clicks on the story bottom bar's theme controls, chosen by an action byte. Action 0
 * calls the component's dismiss listener, actions 1 to 6 set a night mode, and 7 to 10 apply a
 * fixed color style. Action 11 applies the image style only when the account and settings allow
 * it. Otherwise, as for any action above 11, it reports the style as unavailable through the
 * activity callback.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.feature.story.story.StoryActivity;
import com.velvoto.crucio.feature.story.story.component.StoryBottomBarColorTheme2Component;
import com.velvoto.crucio.feature.story.story.tools.StoryResource2;

public final class StoryBottomBarClickListener implements View.OnClickListener {
    public final byte action;
    public final StoryBottomBarColorTheme2Component component;

    public StoryBottomBarClickListener(StoryBottomBarColorTheme2Component storyBottomBarColorTheme2Component, byte b) {
        this.action = b;
        this.component = storyBottomBarColorTheme2Component;
    }

    @Override
    public final void onClick(View view) {
        String backgroundImage;
        switch (this.action) {
            case 0:
                this.component.dismissListener.invoke();
                return;
            // The night-mode actions come in pairs that share a value: 1 and 2 pass -1, 3 and 4
            // pass 1, and 5 and 6 pass 2.
            case 1:
                this.component.setNightMode(-1);
                return;
            case 2:
                this.component.setNightMode(-1);
                return;
            case 3:
                this.component.setNightMode(1);
                return;
            case 4:
                this.component.setNightMode(1);
                return;
            case 5:
                this.component.setNightMode(2);
                return;
            case 6:
                this.component.setNightMode(2);
                return;
            case 7:
                this.component.applyStyle(StoryResource2.Style.DEFAULT);
                return;
            case 8:
                this.component.applyStyle(StoryResource2.Style.WHITE);
                return;
            case 9:
                this.component.applyStyle(StoryResource2.Style.YELLOW);
                return;
            case 10:
                this.component.applyStyle(StoryResource2.Style.GREEN);
                return;
            case 11:
                AuthStore.Companion companion = AuthStore.Companion;
                // A logged-out user yields null here, and the check below treats null the same as
                // an account without SVIP.
                UserBean user = companion.getInstance().isLoggedIn() ? companion.getInstance().getAccount() : null;
                // The image style needs an SVIP account and a configured background image
                if ((user != null && user.getSvip()) && (backgroundImage = companion.getInstance().getSetting().getBackgroundImageUuid()) != null && backgroundImage.length() != 0) {
                    this.component.applyStyle(StoryResource2.Style.IMAGE);
                    return;
                } else {
                    ((StoryActivity.StoryActivityCallback) this.component.getCallback()).onStyleUnavailable();
                    return;
                }
            default:
                ((StoryActivity.StoryActivityCallback) this.component.getCallback()).onStyleUnavailable();
                return;
        }
    }
}
