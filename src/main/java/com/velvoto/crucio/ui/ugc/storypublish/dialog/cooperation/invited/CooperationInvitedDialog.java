/*
 * Shows the cooperating authors of a collection in a dialog, either from users handed in through
 * the arguments or by asking the presenter to load them for the collection uuid. The dialog and
 * CooperationInvitedPresenter share state: the presenter holds the argument wrapper, the adapter
 * and a reference back to this view, and both sides fill arguments.itemList and set the title.
 * onViewCreated must create the presenter before initRecyclerView, because the list adapter is
 * taken from it.
 */
package com.velvoto.crucio.ui.ugc.storypublish.dialog.cooperation.invited;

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
import com.alibaba.fastjson.JSONObject;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.bean.AuthorBean;
import com.velvoto.crucio.bean.UserExtend;
import com.velvoto.crucio.bean.cooperation.item.CooperationListItem;

import java.util.List;

import li.etc.skycommons.collections.CollectionUtil;
import li.etc.skycommons.lang.StringUtil;

public class CooperationInvitedDialog extends DialogFragment implements CooperationInvitedContract.InvitedView {
    private CooperationInvitedPresenter mPresenter;
    private TextView mTitleView;

    /**
     * Arguments for the path that loads the list through the presenter's fetchData, keyed by
     * collection uuid.
     */
    public static CooperationInvitedDialog newInstance(String collectionUuid, int type) {
        CooperationInvitedDialog fragment = new CooperationInvitedDialog();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_collection_uuid", collectionUuid);
        bundle.putInt("bundle_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Arguments for the local path; the users and the current user are stored as fastjson strings
     * so they fit in the Bundle.
     */
    public static CooperationInvitedDialog newInstance(List<UserExtend> userExtendList, AuthorBean user, int type) {
        CooperationInvitedDialog fragment = new CooperationInvitedDialog();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_user_extend_list", JSONArray.toJSONString(userExtendList));
        bundle.putString("bundle_user", JSONObject.toJSONString(user));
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
            // Undoes the flag set in onCreateDialog now that the dialog is on screen, so it can
            // take input focus.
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
        // The wrapper reads the Bundle keys written by the newInstance methods.
        mPresenter = new CooperationInvitedPresenter(this, new CooperationInvitedArguments(getArguments()));

        view.findViewById(R.id.cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        // Assigned before any setTitle call, which can come from this method or from the presenter
        // after loading.
        mTitleView = view.findViewById(R.id.title);
        initRecyclerView(view);

        // Build the list from the passed users, otherwise load it from the server
        if (mPresenter.arguments.isCreateLocal()) {
            CooperationInvitedArguments arguments = mPresenter.arguments;
            if (!CollectionUtil.isEmpty(arguments.userExtendList)) {
                for (UserExtend userExtend : arguments.userExtendList) {
                    // Marks only the entry whose uuid matches the passed user; with no user, no
                    // entry is marked.
                    boolean isCurrentUser = arguments.user != null
                            && StringUtil.equals(userExtend.user.getUuid(), arguments.user.getUuid());
                    arguments.itemList.add(new CooperationListItem(userExtend, isCurrentUser));
                }
            }
            // Runs after initRecyclerView, so the adapter given the items is the one already
            // attached to the list.
            mPresenter.adapter.setItems(mPresenter.arguments.itemList);
            // The count is the number of built items, so three passed users give a title formatted
            // with 3.
            mPresenter.view.setTitle(App.getContext()
                    .getString(R.string.cooperation_writing_title_format, mPresenter.arguments.itemList.size()));
        } else {
            mPresenter.fetchData();
        }
    }

    private void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            SimpleItemAnimator animator = (SimpleItemAnimator) itemAnimator;
            // Turns off the cross-fade RecyclerView plays when an item changes, so rows updated in
            // place redraw without flicker.
            animator.setSupportsChangeAnimations(false);
        }
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mPresenter.getInvitedAdapter());
    }


    @Override
    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    @Override
    public int getTheme() {
        return R.style.Dialog;
    }
}
