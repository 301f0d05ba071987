/*
 * Shows a dialog with a title and a list in a RecyclerView, driven by a CoWritersPresenter that is
 * built from the fragment arguments. onViewCreated wires the views and then calls loadData. The
 * presenter holds this dialog as its CooperationView, and setAdapter and setTitle are the calls it
 * can make on that view. The window is made non-focusable when the dialog is created, and onResume
 * makes it focusable again. onDestroyView disposes the presenter's subscription. Each lifecycle
 * override also reports the event to the Sensors analytics helpers.
 */
package com.velvoto.crucio.ui.story.dialog.cooperation;

import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velvoto.crucio.R;

public class CoWritersDialog extends DialogFragment implements CoWritersContract.CooperationView {

    private RecyclerView mRecyclerView;
    private TextView mTitleView;
    private CoWritersPresenter mPresenter;

    public CoWritersDialog() {
    }

    /**
     * Stores both ids in the argument bundle; onViewCreated later wraps exactly these arguments in
     * CoWritersArguments for the presenter.
     */
    public static CoWritersDialog newInstance(String collectionUuid, String mainUserUuid) {
        CoWritersDialog fragment = new CoWritersDialog();
        Bundle args = new Bundle();
        args.putString("bundle_collection_uuid", collectionUuid);
        args.putString("bundle_user", mainUserUuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        if (dialog.getWindow() != null) {
            // The window cannot take input focus from creation until onResume clears this flag.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

        return dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();

        if (getDialog().getWindow() != null) {
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

        // The adapter stays null until setAdapter has been called, so this rebind of all rows on
        // resume runs only once the presenter has supplied an adapter.
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Forwards the resume to analytics; the other instrumented overrides below do the same for
        // their own lifecycle event.
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_invite_cooperation, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created before initRecyclerView, but loadData runs only after it, so a
        // setAdapter call made during loadData finds mRecyclerView already assigned.
        mPresenter = new CoWritersPresenter(this, new CoWritersArguments(getArguments()));

        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            // Dismisses even if the fragment state was already saved, so a late tap does not
            // throw.
            dismissAllowingStateLoss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mTitleView = view.findViewById(R.id.title);

        initRecyclerView(view);

        mPresenter.loadData();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes the presenter's pending work when the view goes away, so nothing reaches the
        // destroyed views.
        if (mPresenter.mDisposable != null) {
            mPresenter.mDisposable.dispose();
        }
    }

    private void initRecyclerView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        // Turning off change animations stops changed rows from cross-fading when they are
        // rebound.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    @Override
    public int getTheme() {
        return R.style.Dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
