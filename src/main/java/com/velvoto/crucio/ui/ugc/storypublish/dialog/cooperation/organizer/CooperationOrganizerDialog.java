/*
 * Shows the cooperating authors of a collection for the organizer, either from users handed in
 * through the arguments or by having CooperationOrganizerPresenter load them for the collection
 * uuid. The presenter holds the argument wrapper, the adapter, a set of disposables and a changed
 * flag, and calls back into this view to set the title and toggle the empty view. When the view is
 * torn down, a recorded change is broadcast on the default EventBus and the presenter's
 * subscriptions are disposed.
 */
package com.velvoto.crucio.ui.ugc.storypublish.dialog.cooperation.organizer;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.bean.UserExtend;
import com.velvoto.crucio.bean.cooperation.item.CooperationListItem;
import com.velvoto.crucio.ui.ugc.event.CooperationChangedEvent;
import com.velvoto.crucio.view.widget.EmptyView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import li.etc.skycommons.collections.CollectionUtil;

public class CooperationOrganizerDialog extends DialogFragment implements CooperationOrganizerContract.OrganizerView {
    /**
     * Placeholder shown through toggleEmptyView; its layout is set in onViewCreated before any
     * load can toggle it.
     */
    private EmptyView mEmptyView;
    private TextView mTitleView;
    private CooperationOrganizerPresenter mPresenter;

    /**
     * Arguments for the path that loads the list through fetchData.
     */
    public static CooperationOrganizerDialog newInstance(String collectionUuid, int type) {
        CooperationOrganizerDialog fragment = new CooperationOrganizerDialog();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_collection_uuid", collectionUuid);
        bundle.putInt("bundle_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Arguments for the local path; the collection uuid is kept here too, and the users go in as a
     * fastjson string so the list fits in the Bundle.
     */
    public static CooperationOrganizerDialog newInstance(List<UserExtend> userExtendList, String collectionUuid, int type) {
        CooperationOrganizerDialog fragment = new CooperationOrganizerDialog();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_collection_uuid", collectionUuid);
        bundle.putString("bundle_user_extend_list", JSONArray.toJSONString(userExtendList));
        bundle.putInt("bundle_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Not focusable until the dialog is resumed
        if (dialog.getWindow() != null) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog().getWindow() != null) {
            // Undoes the flag set in onCreateDialog now that the dialog is resumed, so it can take
            // input focus.
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_invite_cooperation, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initRecyclerView, which takes the adapter from the presenter.
        mPresenter = new CooperationOrganizerPresenter(this, new CooperationOrganizerArguments(getArguments()));

        view.findViewById(R.id.cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        mEmptyView = view.findViewById(R.id.empty_view);
        // Set before fetchData, so the placeholder has its layout by the time the presenter can
        // show it.
        mEmptyView.setLayoutRes(R.layout.layout_empty_invite_cooperation);
        mTitleView = view.findViewById(R.id.title);
        initRecyclerView(view);

        // Build the list from the passed users, otherwise load it from the server
        if (mPresenter.arguments.isCreateLocal()) {
            CooperationOrganizerArguments arguments = mPresenter.arguments;
            if (!CollectionUtil.isEmpty(arguments.userExtendList)) {
                // userCount is only overwritten when users were passed; for an empty or missing
                // list the title uses whatever count the arguments already held.
                arguments.userCount = arguments.userExtendList.size();
                for (UserExtend userExtend : arguments.userExtendList) {
                    // Every item is built with the flag set to true, unlike the invited dialog,
                    // which sets it only for the current user.
                    arguments.itemList.add(new CooperationListItem(userExtend, true));
                }
            }
            mPresenter.adapter.setItems(mPresenter.arguments.itemList);
            mPresenter.view.setTitle(App.getContext()
                    .getString(R.string.cooperation_writing_title_format, mPresenter.arguments.userCount));
        } else {
            mPresenter.fetchData();
        }
    }

    @Override
    public void onDestroyView() {
        // Posts one CooperationChangedEvent, and only if the presenter recorded a change while
        // this view existed.
        if (mPresenter.changed) {
            EventBus.getDefault().post(new CooperationChangedEvent());
        }
        // Ends the presenter's subscriptions before the view goes away, so their results are not
        // delivered to a destroyed view.
        mPresenter.disposables.dispose();
        super.onDestroyView();
    }

    private void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            SimpleItemAnimator animator = (SimpleItemAnimator) itemAnimator;
            // Disables change cross-fades so rows updated in place redraw without flicker.
            animator.setSupportsChangeAnimations(false);
        }
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mPresenter.getOrganizerListAdapter());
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
    public void toggleEmptyView(boolean show) {
        // Shows or hides the placeholder as the presenter asks; its content comes from
        // layout_empty_invite_cooperation.
        mEmptyView.setShow(show);
    }
}
