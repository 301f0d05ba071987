/*
 * One click-listener class covers the share buttons and the close button of the story share web
 * page, and the switch byte given at construction picks the action. Ids 0 to 4 call share with
 * codes 3, 4, 1, 2 and 5 in that order. Any other id finishes the activity.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.story.share.web.ShareStoryWebActivity;

public final class ShareStoryClickListener2 implements View.OnClickListener {
    public final byte switchId;
    public final ShareStoryWebActivity activity;

    public ShareStoryClickListener2(ShareStoryWebActivity activity, byte switchId) {
        this.switchId = switchId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        byte switchId = this.switchId;
        ShareStoryWebActivity activity = this.activity;
        // Ids do not match share codes; for example, id 2 calls share(1) and id 0 calls share(3).
        // Adding a button means choosing both a new id and the code it maps to here.
        switch (switchId) {
            case 0:
                ShareStoryWebActivity.Companion companion = ShareStoryWebActivity.Companion;
                activity.share(3);
                return;
            case 1:
                ShareStoryWebActivity.Companion companion2 = ShareStoryWebActivity.Companion;
                activity.share(4);
                return;
            case 2:
                ShareStoryWebActivity.Companion companion3 = ShareStoryWebActivity.Companion;
                activity.share(1);
                return;
            case 3:
                ShareStoryWebActivity.Companion companion4 = ShareStoryWebActivity.Companion;
                activity.share(2);
                return;
            case 4:
                ShareStoryWebActivity.Companion companion5 = ShareStoryWebActivity.Companion;
                activity.share(5);
                return;
            default:
                ShareStoryWebActivity.Companion companion6 = ShareStoryWebActivity.Companion;
                activity.finish();
                return;
        }
    }
}
