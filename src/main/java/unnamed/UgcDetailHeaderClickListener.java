/*
 * Handles six clicks in a UGC detail header through one listener picked by classId. Every case
 * casts the header component's callback to UgcDetailActivity2.HeaderCallbackImpl and reaches the
 * activity behind it, so any other callback implementation makes a click throw ClassCastException.
 * Cases 0 and 1 open the co-writer manager dialog for the current collection, and case 2 launches
 * the collection editor. Cases 3 to 5 show tip text given the clicked view: the collection's cover
 * tips, the like-count tips or the click-count tips.
 */
package unnamed;

import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.ugc.base.BaseUgcDetailActivity;
import com.velvoto.crucio.feature.ugc.collectioneditor.UgcCollectionEditorFragment;
import com.velvoto.crucio.feature.ugc.cowriter.CoWriterManagerDialog;
import com.velvoto.crucio.feature.ugc.detail.UgcDetailActivity2;
import com.velvoto.crucio.feature.ugc.detail.component.UgcDetailHeaderComponent;

public final class UgcDetailHeaderClickListener implements View.OnClickListener {
    /**
     * 0 and 1 run the same action; any value above 4, or a negative one, shows the click-count
     * tip.
     */
    public final byte classId;
    public final UgcDetailHeaderComponent component;

    public UgcDetailHeaderClickListener(UgcDetailHeaderComponent component, byte classId) {
        this.classId = classId;
        this.component = component;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.classId) {
            case 0: {
                UgcDetailActivity2.HeaderCallbackImpl callback = (UgcDetailActivity2.HeaderCallbackImpl) this.component.getCallback();
                int defaultValue = DialogShowKt.defaultValue;
                CoWriterManagerDialog.Companion companion = CoWriterManagerDialog.Companion;
                UgcDetailActivity2 ugcDetailActivity2 = callback.getActivity();
                int stable = UgcDetailActivity2.$stable;
                String collectionUuid = ugcDetailActivity2.getRepository().getCollectionUuid();
                // The collection uuid and the fragment manager both come from the activity, and
                // showIfAbsent is keyed by the CoWriterManagerDialog class.
                DialogShowKt.showIfAbsent(CoWriterManagerDialog.Companion.newInstance(collectionUuid), CoWriterManagerDialog.class,
                        ugcDetailActivity2.getSupportFragmentManager());
                return;
            }
            case 1: {
                UgcDetailActivity2.HeaderCallbackImpl callback = (UgcDetailActivity2.HeaderCallbackImpl) this.component.getCallback();
                int defaultValue = DialogShowKt.defaultValue;
                CoWriterManagerDialog.Companion companion = CoWriterManagerDialog.Companion;
                UgcDetailActivity2 ugcDetailActivity2 = callback.getActivity();
                int stable = UgcDetailActivity2.$stable;
                String collectionUuid = ugcDetailActivity2.getRepository().getCollectionUuid();
                DialogShowKt.showIfAbsent(CoWriterManagerDialog.Companion.newInstance(collectionUuid), CoWriterManagerDialog.class,
                        ugcDetailActivity2.getSupportFragmentManager());
                return;
            }
            case 2: {
                UgcDetailActivity2 ugcDetailActivity2 = ((UgcDetailActivity2.HeaderCallbackImpl) this.component.getCallback()).getActivity();
                // The launcher is registered on the activity, so the editor's result goes back
                // through that activity's registration.
                ActivityResultLauncher launcher = ugcDetailActivity2.collectionEditorLauncher;
                UgcCollectionEditorFragment.Companion companion = UgcCollectionEditorFragment.Companion;
                String collectionUuid = ugcDetailActivity2.getRepository().getCollectionUuid();
                launcher.launch(UgcCollectionEditorFragment.Companion.createIntent(ugcDetailActivity2, collectionUuid, null));
                return;
            }
            case 3: {
                UgcDetailHeaderCallback headerCallback = this.component.getCallback();
                // getClass throws NullPointerException at once if the clicked view is null, before
                // the view is passed to show.
                v.getClass();
                UgcDetailActivity2.HeaderCallbackImpl callback = (UgcDetailActivity2.HeaderCallbackImpl) headerCallback;
                // Only BaseUgcDetailActivity is needed here, since only the repository is read.
                BaseUgcDetailActivity baseUgcDetailActivity = callback.getActivity();
                MaterialAlertDialogHelper.MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogHelper.MaterialAlertDialogBuilder(baseUgcDetailActivity);
                int stable = UgcDetailActivity2.$stable;
                String str = baseUgcDetailActivity.getRepository().getCollection().getCoverTips();
                // A collection without cover tips shows empty text instead of passing null to
                // setText.
                if (str == null) {
                    str = "";
                }
                materialAlertDialogBuilder.setText(str);
                materialAlertDialogBuilder.show(v);
                return;
            }
            case 4: {
                UgcDetailHeaderCallback headerCallback = this.component.getCallback();
                v.getClass();
                UgcDetailActivity2 ugcDetailActivity2 = ((UgcDetailActivity2.HeaderCallbackImpl) headerCallback).getActivity();
                MaterialAlertDialogHelper.MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogHelper.MaterialAlertDialogBuilder(ugcDetailActivity2);
                // The like-count and click-count tips use fixed string resources, unlike case 3,
                // which reads its text from the loaded collection.
                materialAlertDialogBuilder.setTextFromResource(R.string.publish_like_count_tips);
                materialAlertDialogBuilder.show(v);
                return;
            }
            // Reached for classId 5 and any other unmatched value.
            default: {
                UgcDetailHeaderCallback headerCallback = this.component.getCallback();
                v.getClass();
                UgcDetailActivity2 ugcDetailActivity2 = ((UgcDetailActivity2.HeaderCallbackImpl) headerCallback).getActivity();
                MaterialAlertDialogHelper.MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogHelper.MaterialAlertDialogBuilder(ugcDetailActivity2);
                materialAlertDialogBuilder.setTextFromResource(R.string.publish_click_count_tips);
                materialAlertDialogBuilder.show(v);
                return;
            }
        }
    }
}
