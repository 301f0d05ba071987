/*
 * Click handler for the short UGC detail screen, bound to the activity and one story, with the
 * action picked by a byte kind. Kind 0 opens the story preview, 1 the publish screen, 2 the
 * request-expediting dialog and 3 the share dialog. Any other kind opens the collection editor
 * when the collection is editable and the submit screen otherwise. Each branch passes the story's
 * uuid. Every branch fetches the activity's Binder and uses the binder's this$0 activity as the
 * context or fragment manager host.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.velvoto.crucio.feature.share.dialog.UgcShareDialog;
import com.velvoto.crucio.feature.story3.ugc_preview.Story3UgcPreviewActivity;
import com.velvoto.crucio.feature.ugc.collectioneditor.UgcCollectionEditorFragment;
import com.velvoto.crucio.feature.ugc.dialogs.UgcRequestExpeditingDialog;
import com.velvoto.crucio.feature.ugc.submit.UgcSubmitActivity2;
import com.velvoto.crucio.ui.ugc_short.detail.SugcDetailActivity;
import com.velvoto.crucio.feature.ugc_short.publish.SugcPublishActivity;

public final /* synthetic */ class SugcDetailClickListener implements View.OnClickListener {
    public final /* synthetic */ byte $r8$classId;
    public final /* synthetic */ SugcDetailActivity f$0;
    public final /* synthetic */ UgcStoryBean f$1;

    public /* synthetic */ SugcDetailClickListener(SugcDetailActivity sugcDetailActivity, UgcStoryBean ugcStoryBean, byte b) {
        this.$r8$classId = b;
        this.f$0 = sugcDetailActivity;
        this.f$1 = ugcStoryBean;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.$r8$classId;
        SugcDetailActivity sugcDetailActivity = this.f$0;
        UgcStoryBean ugcStoryBean = this.f$1;
        switch (b) {
            case 0:
                // The getClass calls null-check the binder and the story before any screen is
                // opened, so a null one fails before anything is launched.
                int i = SugcDetailActivity.$stable;
                SugcDetailActivity.Binder binder = sugcDetailActivity.getBinder();
                binder.getClass();
                ugcStoryBean.getClass();
                Story3UgcPreviewActivity.Companion companion = Story3UgcPreviewActivity.Companion;
                SugcDetailActivity fragmentActivity = binder.this$0;
                String str = ugcStoryBean.getUuid();
                companion.getClass();
                // The preview is started with the binder's activity, the story uuid and a true
                // flag.
                Story3UgcPreviewActivity.Companion.start(fragmentActivity, str, true);
                break;
            case 1:
                int i2 = SugcDetailActivity.$stable;
                SugcDetailActivity.Binder binder2 = sugcDetailActivity.getBinder();
                binder2.getClass();
                // The publish screen receives only the binder's activity and the story uuid.
                ugcStoryBean.getClass();
                SugcPublishActivity.Companion companion2 = SugcPublishActivity.Companion;
                SugcDetailActivity fragmentActivity2 = binder2.this$0;
                String str2 = ugcStoryBean.getUuid();
                companion2.getClass();
                SugcPublishActivity.Companion.start(fragmentActivity2, str2);
                break;
            case 2:
                int i3 = SugcDetailActivity.$stable;
                SugcDetailActivity.Binder binder3 = sugcDetailActivity.getBinder();
                binder3.getClass();
                ugcStoryBean.getClass();
                int i4 = DialogShowKt.defaultValue;
                UgcRequestExpeditingDialog.Companion companion3 = UgcRequestExpeditingDialog.Companion;
                String str3 = ugcStoryBean.getUuid();
                companion3.getClass();
                // showIfAbsent is keyed by the dialog class and uses the support fragment manager
                // of the binder's activity.
                DialogShowKt.showIfAbsent(UgcRequestExpeditingDialog.Companion.newInstance(str3), UgcRequestExpeditingDialog.class, binder3.this$0.getSupportFragmentManager());
                break;
            case 3:
                int i5 = SugcDetailActivity.$stable;
                SugcDetailActivity.Binder binder4 = sugcDetailActivity.getBinder();
                binder4.getClass();
                ugcStoryBean.getClass();
                UgcShareDialog.Companion companion4 = UgcShareDialog.Companion;
                String str4 = ugcStoryBean.getUuid();
                SugcDetailActivity sugcDetailActivity2 = binder4.this$0;
                // The share dialog also takes the collection source from the activity's current
                // state, along with fixed strings for the item type and the page.
                String str5 = sugcDetailActivity2.getState().data.collectionSource;
                companion4.getClass();
                DialogShowKt.showIfAbsent(UgcShareDialog.Companion.newInstance("ugc_story", str4, "ugc_collection_detail", str5), UgcShareDialog.class, sugcDetailActivity2.getSupportFragmentManager());
                break;
            default:
                int i6 = SugcDetailActivity.$stable;
                SugcDetailActivity.Binder binder5 = sugcDetailActivity.getBinder();
                binder5.getClass();
                ugcStoryBean.getClass();
                String str6 = ugcStoryBean.getUuid();
                SugcDetailActivity sugcDetailActivity3 = binder5.this$0;
                // Editability is read from the activity's state at click time, not when the
                // listener was built.
                if (sugcDetailActivity3.getState().data.isEditable) {
                    // The editor intent carries both the collection uuid from state and the story
                    // uuid, and its result returns through collectionEditorLauncher.
                    ActivityResultLauncher<Intent> activityResultLauncher = sugcDetailActivity3.collectionEditorLauncher;
                    UgcCollectionEditorFragment.Companion companion5 = UgcCollectionEditorFragment.Companion;
                    String str7 = sugcDetailActivity3.getState().data.collectionUuid;
                    companion5.getClass();
                    activityResultLauncher.launch(UgcCollectionEditorFragment.Companion.createIntent(sugcDetailActivity3, str7, str6));
                    break;
                } else {
                    // A collection that is not editable leads to the submit screen through
                    // submitLauncher, with only the story uuid.
                    ActivityResultLauncher<Intent> activityResultLauncher2 = sugcDetailActivity3.submitLauncher;
                    UgcSubmitActivity2.Companion companion6 = UgcSubmitActivity2.Companion;
                    companion6.getClass();
                    activityResultLauncher2.launch(UgcSubmitActivity2.Companion.createIntent(sugcDetailActivity3, str6));
                    break;
                }
        }
    }
}
