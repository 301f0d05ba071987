/*
 * Handles clicks on a UGC collection detail screen, chosen by the selector byte. Selector 0 flips
 * the list's sort order and reloads, and 1 opens the writing screen for the current collection.
 * Selectors 2 and 3 confirm changes to the collection's finished state or paid state, or explain
 * that the change is disabled. Any other value closes the activity. The view model's collection
 * flags decide which dialog appears and which text it shows.
 */
package unnamed;

import app.dialog2.DialogBuilder;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;


import com.velvoto.crucio.feature.ugc.detail.ExitCooperationListener;
import com.velvoto.crucio.feature.ugc.detail.UgcDetailActivity2;
import com.velvoto.crucio.feature.ugc.detail.adapter.UgcDetailAdapter;
import com.velvoto.crucio.feature.ugc_dialog.writing.UgcWritingContainerActivity;
import com.velvoto.crucio.feature.ugc_dialog.writing.UgcWritingViewModel;
import com.velvoto.theme.dialog.AppAlertDialog;

public final class UgcDetailClickListener2 implements View.OnClickListener {
    public final /* synthetic */ UgcDetailActivity2 activity;
    public final /* synthetic */ byte switching_field;

    public /* synthetic */ UgcDetailClickListener2(UgcDetailActivity2 ugcDetailActivity2, byte b) {
        this.switching_field = b;
        this.activity = ugcDetailActivity2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.switching_field) {
            case 0: {
                int stability = UgcDetailActivity2.stability;
                UgcDetailAdapter ugcDetailAdapterU = this.activity.getAdapter();
                // The flag is flipped before the icon is chosen, so the icon shows the new order:
                // true after the flip shows the descending icon. anchorPosition is reset to -1
                // before the refresh, so the reload starts without the old anchor.
                ugcDetailAdapterU.sortDescending = !this.activity.getAdapter().sortDescending;
                ugcDetailAdapterU.anchorPosition = -1;
                this.activity.getBinding().sortButton.setImageResource(this.activity.getAdapter().sortDescending ? R.drawable.ic_v5_sort_desc : R.drawable.ic_v5_sort_asc);
                this.activity.getDataLoader().refresh();
                break;
            }
            case 1: {
                int stability = UgcDetailActivity2.stability;
                // lastActionType is reset to 0 before the writing screen opens.
                this.activity.getViewModel().lastActionType = 0;
                UgcWritingContainerActivity.Companion companion = UgcWritingContainerActivity.Companion;
                UgcDetailActivity2 ugcDetailActivity2 = this.activity;
                String collectionUuid = ugcDetailActivity2.getViewModel().collectionUuid;
                companion.getClass();
                UgcWritingViewModel.Companion.getClass();
                Bundle bundle = new Bundle();
                bundle.putString("bundle_collection_uuid", collectionUuid);
                // The bundle carries the collection uuid, which may be null, and sets
                // bundle_nav_to_collections_when_finished to true. A fixed flag set and animation
                // type 1 go on the intent before these extras are merged in.
                bundle.putBoolean("bundle_nav_to_collections_when_finished", true);
                Intent intent = new Intent(ugcDetailActivity2, (Class<?>) UgcWritingContainerActivity.class);
                intent.setFlags(603979776);
                intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1);
                intent.putExtras(bundle);
                ugcDetailActivity2.startActivity(intent);
                break;
            }
            case 2: {
                int stability = UgcDetailActivity2.stability;
                // When stateChangeEnabled is false, only a notice with an OK button is shown and
                // nothing else changes.
                if (this.activity.getViewModel().collection.stateChangeEnabled) {
                    DialogBuilder alertDialogBuilder = new AppAlertDialog.AlertBuilder(this.activity);
                    App.AppHolder.getClass();
                    // The message follows isFinished: a finished collection shows
                    // publish_detail_finish_text, and an unfinished one shows
                    // publish_detail_to_be_continued_text.
                    String string = App.getContext().getString(this.activity.getViewModel().collection.isFinished ? R.string.publish_detail_finish_text : R.string.publish_detail_to_be_continued_text);
                    alertDialogBuilder.getParams().setMessage(string);
                    alertDialogBuilder.setNegativeButton(R.string.cancel, null);
                    // Only the positive button acts, through UgcDetailDialogClickListener with
                    // selector 0; the cancel button has no listener.
                    alertDialogBuilder.setPositiveButton(R.string.ok, new UgcDetailDialogClickListener(this.activity, (byte) 0));
                    alertDialogBuilder.show();
                } else {
                    DialogBuilder alertDialogBuilder2 = new AppAlertDialog.AlertBuilder(this.activity);
                    App.AppHolder.getClass();
                    String string2 = App.getContext().getString(R.string.ugc_collection_state_disable_message);
                    alertDialogBuilder2.getParams().setMessage(string2);
                    alertDialogBuilder2.setPositiveButton(R.string.ok, null);
                    alertDialogBuilder2.show();
                }
                break;
            }
            case 3: {
                int stability = UgcDetailActivity2.stability;
                // Same pattern for the paid state, gated by payChangeEnabled.
                if (this.activity.getViewModel().collection.payChangeEnabled) {
                    DialogBuilder alertDialogBuilder4 = new AppAlertDialog.AlertBuilder(this.activity);
                    // The confirm text is the opposite of the current state: a paid collection
                    // shows the disable text and an unpaid one shows the enable text, both taken
                    // from ConstantsHolder's constants.
                    String message = this.activity.getViewModel().collection.payEnabled
                            ? ConstantsHolder.INSTANCE.getConstants().payDisableConfirmText
                            : ConstantsHolder.INSTANCE.getConstants().payEnableConfirmText;
                    alertDialogBuilder4.getParams().setMessage(message);
                    alertDialogBuilder4.setNegativeButton(R.string.cancel, null);
                    // Confirming goes to ExitCooperationListener with selector 0, and cancel has
                    // no listener.
                    alertDialogBuilder4.setPositiveButton(R.string.ok, new ExitCooperationListener(this.activity, (byte) 0));
                    alertDialogBuilder4.show();
                } else {
                    DialogBuilder alertDialogBuilder3 = new AppAlertDialog.AlertBuilder(this.activity);
                    App.AppHolder.getClass();
                    String string3 = App.getContext().getString(R.string.ugc_collection_pay_disable_message);
                    alertDialogBuilder3.getParams().setMessage(string3);
                    alertDialogBuilder3.setPositiveButton(R.string.ok, null);
                    alertDialogBuilder3.show();
                }
                break;
            }
            default: {
                // Any selector from 4 upward, or any negative one, finishes the activity.
                int stability = UgcDetailActivity2.stability;
                this.activity.finish();
                break;
            }
        }
    }
}
