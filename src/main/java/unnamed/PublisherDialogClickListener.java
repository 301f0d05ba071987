/*
 * Handles taps on the publisher dialog's options, with the type byte given at construction
 * choosing which option this listener serves. Type 0 only closes the dialog. Every other type
 * first checks the login state in AuthStore, then opens the matching creation screen when logged
 * in, or launches the landing screen through the dialog's login launcher when not, and closes the
 * dialog afterwards. Each path ends in dismissAllowingStateLoss, so the dialog closes whether or
 * not navigation happened.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.feature.ai.create_entrance.AiCharacterCreateEntranceFragment;
import com.velvoto.crucio.feature.base.BaseActivity;
import com.velvoto.crucio.feature.home.HomeViewModel;
import com.velvoto.crucio.feature.home.dialog.publisher.PublisherDialog;
import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.feature.moment.publish.editor.MomentEditor2Activity;
import com.velvoto.crucio.feature.ugc_dialog.character_manager.UgcCharacterCreatorFragment;
import com.velvoto.crucio.feature.ugc_short.publish.SugcPublishActivity;

public final class PublisherDialogClickListener implements View.OnClickListener {
    public final byte type;
    public final PublisherDialog dialog;

    public PublisherDialogClickListener(PublisherDialog publisherDialog, byte b) {
        this.type = b;
        this.dialog = publisherDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Types 1, 2 and 3 select the UGC character creator, SugcPublishActivity's create flow and
        // the moment editor; any value other than 0 to 3 falls to the AI character entrance.
        byte i = this.type;
        PublisherDialog publisherDialog = this.dialog;
        switch (i) {
            case 0: {
                PublisherDialog.Companion dialogCompanion = PublisherDialog.Companion;
                // The state-loss-allowing variant lets a tap that arrives after the host has saved
                // its state still close the dialog instead of throwing.
                publisherDialog.dismissAllowingStateLoss();
                return;
            }
            case 1: {
                PublisherDialog.Companion dialogCompanion = PublisherDialog.Companion;
                if (AuthStore.Companion.getInstance().isLoggedIn()) {
                    Context contextRequireContext = publisherDialog.requireContext();
                    // The creator fragment is started through FragmentLauncher by class name, with
                    // BaseActivity's default arguments and a null final argument.
                    FragmentLauncher.startFragment(contextRequireContext, UgcCharacterCreatorFragment.class.getName(), BaseActivity.Companion.createDefaultArgs(), null);
                } else {
                    // A logged-out user gets the landing intent, with its three optional arguments
                    // null, through the dialog's loginLauncher; the creator is not opened on this
                    // tap.
                    publisherDialog.loginLauncher.launch(LandingActivity.Companion.buildIntent(publisherDialog.requireContext(), null, null, null));
                }
                // Dismissal runs after requireContext has been used, while the dialog is still
                // attached; requireContext throws once a fragment is detached.
                publisherDialog.dismissAllowingStateLoss();
                return;
            }
            case 2: {
                PublisherDialog.Companion dialogCompanion = PublisherDialog.Companion;
                if (AuthStore.Companion.getInstance().isLoggedIn()) {
                    SugcPublishActivity.Companion companion2 = SugcPublishActivity.Companion;
                    Context contextRequireContext2 = publisherDialog.requireContext();
                    companion2.startCreate(contextRequireContext2);
                } else {
                    publisherDialog.loginLauncher.launch(LandingActivity.Companion.buildIntent(publisherDialog.requireContext(), null, null, null));
                }
                publisherDialog.dismissAllowingStateLoss();
                return;
            }
            case 3: {
                PublisherDialog.Companion dialogCompanion = PublisherDialog.Companion;
                if (AuthStore.Companion.getInstance().isLoggedIn()) {
                    // When the dialog has a home view model, opening the moment editor is
                    // delegated to it; without one, the dialog starts MomentEditor2Activity itself
                    // with an intent whose optional arguments are null and whose flag is false.
                    HomeViewModel homeViewModel = publisherDialog.homeViewModel;
                    if (homeViewModel != null) {
                        homeViewModel.enterMomentEditor();
                    } else {
                        MomentEditor2Activity.Companion companion3 = MomentEditor2Activity.Companion;
                        Context contextRequireContext3 = publisherDialog.requireContext();
                        publisherDialog.startActivity(companion3.createIntent(contextRequireContext3, null, null, null, false, null));
                    }
                } else {
                    publisherDialog.loginLauncher.launch(LandingActivity.Companion.buildIntent(publisherDialog.requireContext(), null, null, null));
                }
                publisherDialog.dismissAllowingStateLoss();
                return;
            }
            default: {
                PublisherDialog.Companion dialogCompanion = PublisherDialog.Companion;
                if (AuthStore.Companion.getInstance().isLoggedIn()) {
                    AiCharacterCreateEntranceFragment.Launcher launcher = AiCharacterCreateEntranceFragment.Launcher;
                    Context contextRequireContext4 = publisherDialog.requireContext();
                    // The AI character entrance is started through its Launcher object with the
                    // dialog's context.
                    launcher.getClass();
                    launcher.start(contextRequireContext4);
                } else {
                    publisherDialog.loginLauncher.launch(LandingActivity.Companion.buildIntent(publisherDialog.requireContext(), null, null, null));
                }
                publisherDialog.dismissAllowingStateLoss();
                return;
            }
        }
    }
}
