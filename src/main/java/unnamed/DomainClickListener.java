/*
 * Click handler for the domain-settings fragment in which kind picks one action. Kind 0 performs a
 * back press through the activity's dispatcher, and kinds 1 to 5 each call changeDomain with a
 * fixed pair of hosts. Any other kind opens a dialog for entering a custom domain. Each branch
 * returns straight after its action.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.setting.ChangeDomainFragment;

import com.velvoto.theme.dialog.AppAlertDialog;

public final class DomainClickListener implements View.OnClickListener {
    public final byte kind;
    public final ChangeDomainFragment fragment;

    public DomainClickListener(ChangeDomainFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.kind;
        ChangeDomainFragment fragment = this.fragment;
        switch (b) {
            case 0:
                ChangeDomainFragment.Companion companion = ChangeDomainFragment.Companion;
                fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            case 1:
                ChangeDomainFragment.Companion companion2 = ChangeDomainFragment.Companion;
                fragment.changeDomain("api.app.example", "www.reader.example");
                return;
            case 2:
                ChangeDomainFragment.Companion companion3 = ChangeDomainFragment.Companion;
                fragment.changeDomain("api.beta.app.example", "beta.reader.example");
                return;
            // Kinds 3 and 4 supply only the first host and pass null for the second.
            case 3:
                ChangeDomainFragment.Companion companion4 = ChangeDomainFragment.Companion;
                fragment.changeDomain("dev1-api.beta.app.example", null);
                return;
            case 4:
                ChangeDomainFragment.Companion companion5 = ChangeDomainFragment.Companion;
                fragment.changeDomain("dev2-api.beta.app.example", null);
                return;
            case 5:
                ChangeDomainFragment.Companion companion6 = ChangeDomainFragment.Companion;
                fragment.changeDomain("api.pre.app.example", "pre.reader.example");
                return;
            default:
                ChangeDomainFragment.Companion companion7 = ChangeDomainFragment.Companion;
                // The EditText is built from getContext, while the padding and the dialog use
                // requireContext and requireActivity, so this branch needs the fragment to be
                // attached.
                EditText editText = new EditText(fragment.getContext());
                editText.setTextSize(14.0f);
                Context context = fragment.requireContext();
                int dimensionPixelSize = context.getResources().getDimensionPixelSize(com.velvoto.theme.R.dimen.space_30);
                app.dialog2.DialogBuilder builder = new AppAlertDialog.AlertBuilder(fragment.requireActivity());
                builder.setTitleRes(R.string.change_domain_custom);
                // The space_30 dimension, read in pixels, is passed as both spacing arguments of
                // setView.
                builder.setView(editText, dimensionPixelSize, dimensionPixelSize);
                // OK hands the EditText and the fragment to a DomainDialogListener of kind 14,
                // which acts on the typed text; Cancel is given a null listener.
                builder.setPositiveButton(R.string.ok, new DomainDialogListener(editText, fragment, (byte) 14));
                builder.setNegativeButton(R.string.cancel, null);
                builder.show();
                return;
        }
    }
}
