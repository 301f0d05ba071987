/*
 * Shows a dialog that the user cannot dismiss with back or an outside tap; its only exit is the
 * confirm button. Confirming opens the home container screen when the auth store has no profile
 * name, and then closes the dialog.
 */
package com.velvoto.crucio.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvoto.crucio.R;
import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.feature.base.BaseDialog;
import com.velvoto.crucio.ui.base.BaseDialogFragment;
import com.velvoto.crucio.feature.home.HomeContainerActivity;

public class TicketExpireDialog extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without this, back or an outside tap could close the dialog and skip the confirm path.
        setCancelable(false);
        return inflater.inflate(2131558605, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.confirm).setOnClickListener(this::onConfirmClick);
    }

    /**
     * The home screen is opened only when no profile name is stored; the dialog is dismissed in
     * both cases.
     */
    public final void onConfirmClick(View view) {
        if (!AuthStore.getInstance().hasProfileName()) {
            HomeContainerActivity.Companion.start(requireContext());
        }
        // The state-loss variant avoids an IllegalStateException if the host has already saved its
        // instance state.
        dismissAllowingStateLoss();
    }

    @Override
    public int getTheme() {
        return 2131952933;
    }

    @NonNull
    @Override
    public BaseDialog.DialogConfig createDialogConfig() {
        return new BaseDialog.DialogConfig.Builder().build();
    }
}
