/*
 * Shows a single-choice list of message privacy options and sends the chosen option to the server.
 * The labels come from a string array resource. covertStringType maps the current user's stored
 * type string to a list row so that row is checked. A tap maps the row back to a type string with
 * covertPositionType and passes it to updateProfileSetting. Both mappings use the row order all,
 * fans_only, friends_only, none, which must match the order of the resource array. Only the latest
 * update request is kept in mDisposable, and a successful response is saved through
 * AccountManager.
 */
package com.velvoto.crucio.ui.setting;

import android.app.Activity;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.bean.AuthorBean;
import com.velvoto.crucio.manager.AccountManager;
import com.velvoto.crucio.network.ApiClient;
import com.velvoto.crucio.network.response.exception.ExceptionCallback;
import com.velvoto.crucio.network.response.exception.ResponseExceptionHandler;
import com.velvoto.crucio.recycler.adapter.BaseListAdapter;
import unnamed.FragmentLauncher;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.base.BaseFragment;

import java.util.Arrays;

import io.reactivex.disposables.Disposable;
import li.etc.skycommons.lang.StringUtil;
import com.velvoto.crucio.rx.RxSchedulers;

public class MessagePrivacySettingFragment extends BaseFragment {
    /**
     * Type strings stored on the user and sent to the server; both conversion methods use the row
     * order all, fans_only, friends_only, none.
     */
    private static final String TYPE_ALL = "all";
    private static final String TYPE_FANS_ONLY = "fans_only";
    private static final String TYPE_FRIENDS_ONLY = "friends_only";
    private static final String TYPE_NONE = "none";
    /**
     * Handle of the latest privacy update request, disposed before a new one starts so only the
     * newest response is saved.
     */
    private Disposable mDisposable;

    /**
     * Maps a stored type string to its list row. Null, empty and unknown strings fall back to row
     * 0, the same row as TYPE_ALL, so some row is still checked. For example, fans_only gives 1
     * and none gives 3.
     */
    private int covertStringType(String type) {
        if (TextUtils.isEmpty(type)) {
            return 0;
        }
        switch (type) {
            case TYPE_FANS_ONLY:
                return 1;
            case TYPE_FRIENDS_ONLY:
                return 2;
            case TYPE_NONE:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Opens this screen through FragmentLauncher with the animation-type flag set to 1 and no
     * extra bundle.
     */
    public static void startFragment(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1);
        FragmentLauncher.launch(activity, MessagePrivacySettingFragment.class.getName(), bundle, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_privacy_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initToolbar(view);
        initRecyclerView(view);
    }

    private void initRecyclerView(View view) {
        PrivacyOptionAdapter adapter = new PrivacyOptionAdapter();
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // With no signed-in user, nothing is checked because selectedPosition stays at -1.
        AuthorBean currentUser = AccountManager.getInstance().getCurrentUser();
        if (currentUser != null) {
            adapter.setSelectedPosition(covertStringType(currentUser.getSettings_message_privacy_type()));
        }
    }

    public void initToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener((v) -> {
            this.getActivity().onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Keeps the option labels in items and one selected row. Binding marks the selected row
     * activated and routes its click to onItemClick.
     */
    final class PrivacyOptionAdapter extends BaseListAdapter {
        /**
         * -1 means no row is checked, since no row index can equal it.
         */
        private int selectedPosition = -1;

        PrivacyOptionAdapter() {
            items.addAll(Arrays.asList(App.getContext().getResources().getStringArray(R.array.message_privacy_setting)));
        }

        /**
         * Negative values are ignored, so a selection cannot be cleared once set. Choosing the row
         * that is already selected skips the full rebind.
         */
        final void setSelectedPosition(int selectedPosition) {
            if (selectedPosition >= 0 && this.selectedPosition != selectedPosition) {
                this.selectedPosition = selectedPosition;
                notifyDataSetChanged();
            }
        }

        /**
         * The row is read from the holder at click time, because the holder may have been rebound
         * since binding. NO_POSITION means it is no longer in the adapter.
         */
        private void onItemClick(CheckboxViewHolder holder, View v) {
            int itemPosition = holder.getAdapterPosition();
            if (itemPosition == RecyclerView.NO_POSITION) {
                return;
            }
            // The check moves before the request is sent. For example, tapping row 2 checks it and
            // requests friends_only.
            setSelectedPosition(itemPosition);
            updateProfileSetting(covertPositionType(itemPosition));
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CheckboxViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checkbox_privacy_setting, parent, false));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            CheckboxViewHolder holder = (CheckboxViewHolder) viewHolder;
            String item = items.get(position);
            // Only the row equal to selectedPosition is activated; with -1, no row is.
            boolean checked = position == selectedPosition;

            holder.textView.setText(item);
            holder.imageView.setActivated(checked);
            // Each bind sets a new listener that captures the holder, and onItemClick then asks
            // the holder for its current position.
            holder.itemView.setOnClickListener(v -> this.onItemClick(holder, v));
        }
    }

    public final class CheckboxViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        CheckboxViewHolder(View view) {
            super(view);

            this.imageView = view.findViewById(R.id.image_view);
            this.textView = view.findViewById(R.id.text_view);
        }
    }

    /**
     * Returns early when no user is signed in or the stored type already equals the new one, so
     * choosing the type the user already has sends nothing.
     */
    private void updateProfileSetting(String type) {
        final AuthorBean currentUser = AccountManager.getInstance().getCurrentUser();
        if (currentUser == null || StringUtil.equals(currentUser.getSettings_message_privacy_type(), type)) {
            return;
        }
        // An earlier request still in flight is disposed, so its result cannot overwrite the newer
        // choice.
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }

        // On success the returned user is saved through AccountManager, which updates the stored
        // type that initRecyclerView and this method read. Failures are shown with
        // ToastUtils.showError.
        mDisposable = ApiClient.updateMessagePrivacyType(type)
                .a(RxSchedulers.ioToMain())
                .a((user) -> AccountManager.getInstance().saveCurrentUser(user), ResponseExceptionHandler.create((ExceptionCallback.ErrorCallback) ToastUtils::showError));
    }

    /**
     * Reverses covertStringType for rows 0 to 3; any other position returns an empty string.
     */
    private String covertPositionType(int position) {
        switch (position) {
            case 0:
                return TYPE_ALL;
            case 1:
                return TYPE_FANS_ONLY;
            case 2:
                return TYPE_FRIENDS_ONLY;
            case 3:
                return TYPE_NONE;
            default:
                return "";
        }
    }
}
