/*
 * Hosts the cooperation-invite dialog for one collection. newInstance packs the collection uuid
 * and the sharing user, serialised to JSON, into the fragment arguments. View setup hands those
 * same arguments to a CooperationRepository wrapped by a CooperationPresenter, then attaches the
 * presenter's adapter to the list and starts loading. The window is created not focusable and is
 * made focusable again in onResume. setTitle writes into titleView, which exists only after view
 * setup, so it must not be called before then.
 */
package com.velvoto.crucio.ui.story.dialog.cooperation;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ah;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velvoto.crucio.R;
import com.velvoto.crucio.bean.UserBean;

public class CooperationDialog extends DialogFragment implements CooperationContract.CooperationView {
    private CooperationPresenter presenter;
    private TextView titleView;

    /**
     * The user object is stored as a fastjson string because the Bundle carries it as text; both
     * entries reach CooperationRepository through getArguments() during view setup.
     */
    public static CooperationDialog newInstance(String bookUuid, UserBean shareUser) {
        CooperationDialog dialog = new CooperationDialog();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_collection_uuid", bookUuid);
        bundle.putString("bundle_user", JSONObject.toJSONString(shareUser));
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog a(Bundle savedInstanceState) {
        Dialog dialog = super.a(savedInstanceState);

        // getWindow() can be null, so the not-focusable flag is only set when a window exists; the
        // flag stays on until onResume clears it.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Undoes the flag set at creation, so from the first resume on the dialog window can take
        // focus and input.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_invite_cooperation, container, false);
    }

    @Override
    public void a(View root, Bundle savedInstanceState) {
        super.a(root, savedInstanceState);

        // The presenter must exist before the adapter is attached and before loadData runs, since
        // both of the later steps read from it.
        presenter = new CooperationPresenter(this, new CooperationRepository(getArguments()));
        root.findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));
        titleView = root.findViewById(R.id.title);
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        RecyclerView.f itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof ah) {
            ((ah) itemAnimator).m = false;
        }
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(presenter.getInvitedAdapter());
        // Loading is started last, after the layout manager and the presenter's adapter are
        // already on the list.
        presenter.loadData();
    }

    @Override
    public void setTitle(String titleText) {
        titleView.setText(titleText);
    }

    @Override
    public int getTheme() {
        return R.style.Dialog;
    }
}
