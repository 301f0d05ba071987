/*
 * Shows the user's reading history as a cursor-paged, swipe-refreshable list and lets the user
 * delete entries one at a time or several at once in an edit mode. loadData sends a GET for one
 * page and hands the result to the shared readLogCallback, which replaces or appends adapter data
 * according to the clear flag and updates the empty view and edit button. The toolbar edit button
 * and handleBackPressed switch the adapter's selected mode on and off. The adapter calls back into
 * updateSelection when the selection changes and into onDelete when a single row is deleted. Both
 * delete paths use RequestCallback, which shows a loading dialog when the request starts. While
 * resumed, the fragment listens for StoryEvent on the event bus and opens the story.
 */
package com.velvoto.crucio.ui.storylist;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.collection.ArraySet;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.events.StoryEvent;
import com.velvoto.crucio.list.adapter.BaseListAdapter;
import com.velvoto.crucio.list.adapter.ReadLogAdapter;
import com.velvoto.crucio.list.loadmore.LoadMore;
import com.velvoto.crucio.model.ReadLogModel;
import com.velvoto.crucio.model.common.ProfileItem;
import com.velvoto.crucio.model.common.ResponseModel;
import com.velvoto.crucio.network.ApiError;
import com.velvoto.crucio.network.ApiUrl;
import com.velvoto.crucio.network.callback.ApiCallback;
import com.lorradex.bridge2.LifecycleCallback;
import unnamed.ActivityLauncher;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.base.BaseFragment;
import com.velvoto.crucio.ui.base.BaseSwipeListFragment;
import unnamed.StoryLauncher;
import com.velvoto.crucio.view.dialog.LoadingDialogFragment;
import com.velvoto.crucio.view.widget.EmptyView;

import li.etc.net.NetworkClient;
import li.etc.net.RequestParams;
import li.etc.skycommons.collection.CollectionUtils;
import li.etc.skycommons.eventbus.EventBusHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The adapter receives this fragment as both its DeleteCallback and its SelectionCallback, so row
 * deletes and selection changes come back here.
 */
public class ReadLogListFragment extends BaseSwipeListFragment implements ReadLogAdapter.DeleteCallback, BaseFragment.SelectionCallback {
    EmptyView emptyView;
    /**
     * Shown only while the list has items, and relabelled between edit and cancel as edit mode
     * toggles.
     */
    TextView editButton;
    private TextView deleteButton;
    private ReadLogAdapter adapter;

    @Override
    protected BaseListAdapter getAdapter() {
        return getReadLogAdapter();
    }

    /**
     * Starts the hosting activity through ActivityLauncher with animation type 1 and empty
     * fragment arguments.
     */
    public static void open(Activity activity) {
        Bundle options = new Bundle();
        options.putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1);
        ActivityLauncher.launch(activity, ReadLogListFragment.class.getName(), options, new Bundle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_read_log_list, container, false);
    }

    @Override
    protected void setupViews(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24);
        toolbar.setNavigationOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        // 编辑view
        editButton = toolbar.findViewById(R.id.editor_view);
        editButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button toggles edit mode: in selection mode it cancels, otherwise it
                // enters selection mode, reveals the delete button and changes its own label to
                // cancel.
                if (getReadLogAdapter().isSelectedMode()) {
                    exitEditMode();
                } else {
                    getReadLogAdapter().setSelectedMode(true);
                    deleteButton.setVisibility(View.VISIBLE);
                    editButton.setText(App.getContext().getString(R.string.cancel));
                }
            }
        });

        // 删除
        deleteButton = view.findViewById(R.id.delete);
        // The delete button starts hidden and disabled. updateSelection enables it only once the
        // selection is non-empty.
        deleteButton.setVisibility(View.GONE);
        deleteButton.setEnabled(false);

        deleteButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No request is sent for an empty selection. On success, the list reloads from the
                // first page instead of removing rows locally, because several positions and the
                // paging cursor may now be stale. The loading dialog is dismissed by
                // readLogCallback.onFinish after that reload.
                if (!CollectionUtils.isEmpty(getReadLogAdapter().getSelectedSet())) {
                    ApiUrl.deleteReadLogs(getReadLogAdapter().getSelectedSet(), new RequestCallback() {
                        @Override
                        public void onSuccess(String response) {
                            exitEditMode();
                            loadData(true);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void setupEmptyView(View view) {
        emptyView = view.findViewById(R.id.empty_view);
        emptyView.setLayout(R.layout.layout_empty_favourite);
    }

    /**
     * Created lazily so that getAdapter, the click handlers and the callbacks all share one
     * instance.
     */
    protected ReadLogAdapter getReadLogAdapter() {
        if (adapter == null) {
            adapter = new ReadLogAdapter(this);
        }
        return adapter;
    }

    @Override
    protected void loadData(boolean clear) {
        // The clear flag is stored on the single shared callback before the request, so onSuccess
        // knows whether to replace or append. Overlapping requests therefore share whichever flag
        // was set last.
        readLogCallback.setClear(clear);
        LoadMore loadMoreImpl = getReadLogAdapter().getLoadMoreImpl();
        RequestParams params = new RequestParams();
        // A cursor is sent only when appending and one is known. A pull-to-refresh (clear true)
        // always asks for the first page, even if the adapter holds cursor "abc".
        if (!clear && !TextUtils.isEmpty(loadMoreImpl.getCursorId())) {
            params.put("cursor", loadMoreImpl.getCursorId());
        }
        NetworkClient.get(ApiUrl.getUrl("/v1/profile/read_log"), params, readLogCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume and unregistered in onPause, so story events are handled only
        // while this fragment is in the foreground.
        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showStoryEvent(StoryEvent event) {
        StoryLauncher.startCommonJump(getActivity(), event.uuid, null);
    }

    /**
     * Built as a field initializer, so it is bound to the fragment's lifecycle from construction.
     * The same instance serves every page load.
     */
    private ApiCallback<ReadLogModel> readLogCallback = new ApiCallback<ReadLogModel>(getLifecycle()) {
        @Override
        public ResponseModel createModel() {
            // The model's getListKey is overridden to "read_story_uuids" for this endpoint.
            return new ReadLogModel() {
                @Override
                public String getListKey() {
                    return "read_story_uuids";
                }
            };
        }

        @Override
        public void onSuccess(ReadLogModel readLogModel) {
            if (isClear()) {
                getReadLogAdapter().setData(readLogModel);
            } else {
                getReadLogAdapter().addData(readLogModel);
            }
            // Clearing the loading flag lets the adapter's load-more ask for the next page again.
            // onStart sets the flag and onError also clears it.
            getReadLogAdapter().getLoadMoreImpl().setListLoading(false);
            boolean isEmpty = getReadLogAdapter().isEmpty();
            emptyView.setEmpty(isEmpty);
            // Editing makes no sense on an empty list, so the edit button is hidden.
            if (isEmpty) {
                editButton.setVisibility(View.GONE);
            } else {
                editButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onStart() {
            getReadLogAdapter().getLoadMoreImpl().setListLoading(true);
        }

        @Override
        public void onFinish() {
            // Also dismisses the loading dialog left open by a batch delete that triggered this
            // reload.
            swipeRefresher.stopRefreshing();
            LoadingDialogFragment.dismiss(getFragmentManager());
        }

        @Override
        public void onError(ApiError apiError) {
            // On error the existing rows stay in place. Only a toast is shown and the empty state
            // is recomputed.
            ToastUtils.show(apiError.getMsg());
            getReadLogAdapter().getLoadMoreImpl().setListLoading(false);
            emptyView.setEmpty(getReadLogAdapter().isEmpty());
        }
    };

    @Override
    public void onDelete(final ProfileItem item, final int position) {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.read_log_delete_message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ArraySet<String> deletes = new ArraySet<>();
                        deletes.add(item.story.getUuid());
                        ApiUrl.deleteReadLogs(deletes, new RequestCallback() {
                            @Override
                            public void onSuccess(String response) {
                                exitEditMode();
                                getReadLogAdapter().removeItem(position);
                                boolean isEmpty = getReadLogAdapter().isEmpty();
                                emptyView.setEmpty(isEmpty);
                                if (isEmpty) {
                                    editButton.setVisibility(View.GONE);
                                } else {
                                    editButton.setVisibility(View.VISIBLE);
                                }
                                LoadingDialogFragment.dismiss(getFragmentManager());
                            }
                        });
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    @Override
    public void updateSelection() {
        StringBuilder sb = new StringBuilder();
        sb.append(App.getContext().getString(R.string.delete));
        if (CollectionUtils.isEmpty(getReadLogAdapter().getSelectedSet())) {
            deleteButton.setEnabled(false);
        } else {
            deleteButton.setEnabled(true);
            sb.append("（").append(getReadLogAdapter().getSelectedSet().size()).append("）");
        }
        deleteButton.setText(sb.toString());
    }

    /**
     * Restores the non-edit toolbar state: the adapter leaves selected mode, the delete button is
     * hidden and the edit label returns.
     */
    private void exitEditMode() {
        getReadLogAdapter().setSelectedMode(false);
        deleteButton.setVisibility(View.GONE);
        editButton.setText(App.getContext().getString(R.string.edit));
    }

    @Override
    public boolean handleBackPressed() {
        // While in edit mode, back only leaves edit mode and returns true to consume the press.
        // Otherwise it returns false so normal back handling proceeds.
        if (getReadLogAdapter().isSelectedMode()) {
            exitEditMode();
            return true;
        }
        return false;
    }

    /**
     * Subclasses supply onSuccess. A successful delete must arrange its own dialog dismissal,
     * either directly or through a reload.
     */
    private abstract class RequestCallback extends LifecycleCallback<String> {
        @Override
        public void onStart() {
            super.onStart();
            LoadingDialogFragment.create(false).show(ReadLogListFragment.this.getFragmentManager());
        }

        @Override
        public void onError(ApiError<String> error) {
            ToastUtils.show(error.getMsg());
            LoadingDialogFragment.dismiss(ReadLogListFragment.this.getFragmentManager());
        }
    }
}
