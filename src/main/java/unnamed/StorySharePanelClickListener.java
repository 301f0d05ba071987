/*
 * Single click listener for every button of the story share panel, with the action byte choosing
 * what a click does. Most actions forward to the binder's callback by reflective name, as
 * onShareClick with an int argument, onSaveClick or onCancelClick. Actions 2 and 3 read the
 * activity's story composite and, for a logged-in user, open the moment editor or the
 * thread-message share screen and finish the share activity; action 5 opens the MP4 share screen
 * for the video URL. Actions 8 to 11 and the default only choose the int for the shared
 * onShareClick call at the end.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.feature.moment.publish.editor.MomentEditor2Activity;
import com.velvoto.crucio.feature.share.message.ShareThreadMessageActivity;
import com.velvoto.crucio.feature.share.message.ShareThreadMessageViewModel;
import com.velvoto.crucio.feature.story.share.ShareStoryMp4Activity;
import com.velvoto.crucio.feature.story.share.image.StoryShareActivity;
import com.velvoto.crucio.feature.story.share.image.components.StorySharePanelBinder;

import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.json.Json;

public final class StorySharePanelClickListener implements View.OnClickListener {
    /**
     * Values 0 to 11 have their own branch; any other value, including negative bytes, takes the
     * default and sends onShareClick with 3.
     */
    public final byte action;
    public final StorySharePanelBinder binder;

    public StorySharePanelClickListener(StorySharePanelBinder storySharePanelBinder, byte b) {
        this.action = b;
        this.binder = storySharePanelBinder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Set only by the branches that break out of the switch; all other branches return before
        // the final call.
        int i;
        StorySharePanelBinder storySharePanelBinder = this.binder;
        switch (this.action) {
            case 0:
                // Across all actions onShareClick receives each of 1 to 8: action 0 sends 4,
                // action 1 sends 5, action 4 sends 1, and action 9 sends 8.
                panelCall(storySharePanelBinder, "onShareClick", 4);
                return;
            case 1:
                panelCall(storySharePanelBinder, "onShareClick", 5);
                return;
            case 2:
                Object panelCallback = storySharePanelBinder.getCallback();
                // The activity is read from the callback by field name and the composite from a
                // LiveData holder; a null composite makes the click do nothing.
                StoryShareActivity storyShareActivity = (StoryShareActivity) LibraryLambdasKt.readFieldByName(panelCallback, "activity");
                StoryShareActivity.Companion companion = StoryShareActivity.Companion;
                StoryComposite storyComposite = (StoryComposite) holderValue(LibraryLambdasKt.readFieldByName(storyShareActivity.getViewModel(), "storyComposite"));
                if (storyComposite != null) {
                    StoryShareActivity storyShareActivity2 = (StoryShareActivity) LibraryLambdasKt.readFieldByName(panelCallback, "activity");
                    // A logged-out user goes to the landing screen and the share activity stays
                    // open.
                    if (!AuthStore.Companion.getInstance().isLoggedIn()) {
                        LandingActivity.landingLauncher.start(storyShareActivity2);
                        return;
                    }
                    MomentEditor2Activity.Companion editorCompanion = MomentEditor2Activity.Companion;
                    // The OK result is set before the editor starts and the activity finishes, so
                    // its caller sees success.
                    storyShareActivity2.setResult(-1);
                    // mask 56: the last three arguments take their defaults
                    storyShareActivity2.startActivity(editorCompanion.createIntent(storyShareActivity2, null, storyComposite, null, false, null));
                    storyShareActivity2.finish();
                    return;
                }
                return;
            case 3:
                StoryShareActivity storyShareActivity3 = (StoryShareActivity) LibraryLambdasKt.readFieldByName(storySharePanelBinder.getCallback(), "activity");
                StoryShareActivity.Companion shareCompanion = StoryShareActivity.Companion;
                StoryComposite storyComposite2 = (StoryComposite) holderValue(LibraryLambdasKt.readFieldByName(storyShareActivity3.getViewModel(), "storyComposite"));
                if (storyComposite2 != null) {
                    if (!AuthStore.Companion.getInstance().isLoggedIn()) {
                        LandingActivity.landingLauncher.start(storyShareActivity3);
                        return;
                    }
                    storyShareActivity3.setResult(-1);
                    ShareThreadMessageActivity.Companion.getClass();
                    // Login is checked again just before the intent is built; if it fails here,
                    // the landing screen opens and the share activity still finishes below.
                    if (!AuthStore.Companion.getInstance().isLoggedIn()) {
                        LandingActivity.landingLauncher.start(storyShareActivity3);
                    } else {
                        Intent intent = new Intent(storyShareActivity3, ShareThreadMessageActivity.class);
                        intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1);
                        ShareThreadMessageViewModel.Companion.getClass();
                        Bundle bundle = new Bundle();
                        bundle.putInt("bundle_type", 1);
                        Json json = JsonHolder.json;
                        json.getSerializersModule();
                        // The composite travels as a JSON string under bundle_story_composite,
                        // alongside bundle_type 1.
                        bundle.putString("bundle_story_composite", json.encodeToString((SerializationStrategy) StoryComposite.Companion.serializer(), storyComposite2));
                        intent.putExtras(bundle);
                        storyShareActivity3.startActivity(intent);
                    }
                    storyShareActivity3.finish();
                    return;
                }
                return;
            case 4:
                panelCall(storySharePanelBinder, "onShareClick", 1);
                return;
            case 5:
                StoryShareActivity storyShareActivity4 = (StoryShareActivity) LibraryLambdasKt.readFieldByName(storySharePanelBinder.getCallback(), "activity");
                StoryShareActivity.Companion videoCompanion = StoryShareActivity.Companion;
                String str = (String) holderValue(LibraryLambdasKt.readFieldByName(storyShareActivity4.getViewModel(), "videoUrl"));
                // Without a video URL, null or empty, nothing happens and no result is set.
                if (str == null || str.length() == 0) {
                    return;
                }
                storyShareActivity4.setResult(-1);
                ShareStoryMp4Activity.Companion mp4Companion = ShareStoryMp4Activity.Companion;
                String storyUuid = storyShareActivity4.getViewModel().storyUuid;
                mp4Companion.getClass();
                // getClass() on storyUuid throws NullPointerException early if the uuid is null,
                // before any intent is built.
                storyUuid.getClass();
                Intent intent2 = new Intent(storyShareActivity4, ShareStoryMp4Activity.class);
                intent2.setFlags(603979776);
                intent2.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 5);
                intent2.putExtra("bundle_story_uuid", storyUuid);
                intent2.putExtra("bundle_url", str);
                storyShareActivity4.startActivity(intent2);
                // Unlike actions 2 and 3, this branch neither checks login nor finishes the share
                // activity.
                return;
            case 6:
                panelCall(storySharePanelBinder, "onSaveClick");
                return;
            case 7:
                panelCall(storySharePanelBinder, "onCancelClick");
                return;
            case 8:
                i = 2;
                break;
            case 9:
                i = 8;
                break;
            case 10:
                i = 6;
                break;
            case 11:
                i = 7;
                break;
            default:
                i = 3;
                break;
        }
        panelCall(storySharePanelBinder, "onShareClick", i);
    }

    // StoryShareActivity.PanelCallback and the view model's storyComposite/videoUrl holders are declared nowhere,
    // and the binder is built only by DispatchingThunk case 13, which no code builds: bound by name as written.
    private static void panelCall(StorySharePanelBinder binder, String name, Object... args) {
        // The callback goes first, ahead of the given arguments: panelCall(binder, "onShareClick",
        // 4) passes {callback, 4}, and the callback's runtime class name decides where the method
        // is looked up.
        Object[] all = new Object[args.length + 1];
        all[0] = binder.getCallback();
        System.arraycopy(args, 0, all, 1, args.length);
        LibraryLambdasKt.callLibraryLambda(all[0].getClass().getName(), name, all);
    }

    private static Object holderValue(Object holder) {
        // Reads the holder's current LiveData value reflectively, which is null while no value has
        // been set.
        return LibraryLambdasKt.callLibraryLambda("androidx.lifecycle.LiveData", "getValue", holder);
    }
}
