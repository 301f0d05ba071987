/*
 * Shows the red-packet log of one dialog as a paged list, with a toolbar title that fades in as
 * the list header scrolls away. start opens the fragment with the dialog uuid, story uuid and
 * dialog name. View setup checks those values, wires the toolbar and list, and calls
 * loadData(true) for the first page. A single listCallback serves every request: the clear flag
 * set by loadData decides whether a response replaces the list and header data or is appended to
 * it. A scroll listener asks for further pages using the cursor held by the adapter's load-more
 * helper.
 */
package com.velvoto.crucio.ui.story.redpacket;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.support.v7.widget.ah;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.bean.base.ResponseWrapper;
import com.velvoto.crucio.bean.redpacket.RedPacketLogs;
import com.velvoto.crucio.events.ShareEvent;
import com.velvoto.crucio.events.ShareRequestEvent;
import com.velvoto.crucio.helper.RxUtils;
import com.velvoto.crucio.network.ApiException;
import app.network.ApiUrls;
import com.velvoto.crucio.network.callback.PagedRequestCallback;
import com.velvoto.crucio.recycler.loadmore.LoadMoreHelper;
import com.velvoto.crucio.recycler.redpacket.RedPacketAdapter;
import com.velvoto.crucio.tools.FragmentUtils;
import com.velvoto.crucio.tools.ImageFileUtils;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.base.BaseFragment;

import li.etc.net.HttpRequests;
import li.etc.net.RequestParams;
import li.etc.skycommons.eventbus.EventBusHelper;
import li.etc.skycommons.util.ActivityUtils;
import li.etc.skycommons.util.DisplayUtils;
import li.etc.skycommons.view.WindowUtils;
import li.etc.skyshare.ShareActivity;
import li.etc.skyshare.tools.ShareImageHelper;

import org.greenrobot.eventbus.l;

public class RedPacketFragment extends BaseFragment {
    /**
     * Header scroll distances in pixels (170dp and 206dp) between which the toolbar title alpha
     * rises from 0 to 1; endOffset is also used as the offset once the header is off screen.
     */
    int startOffset;
    int endOffset;
    String storyUuid;
    TextView toolbarTitle;
    private RedPacketAdapter adapter;
    private String dialogUuid;
    private String dialogName;
    private io.reactivex.b.a disposables = new io.reactivex.b.a();
    /**
     * Shared by the first-page and follow-up requests. onStart marks the list as loading, and
     * onError shows the server message and clears that mark so later scrolls can request again.
     */
    private PagedRequestCallback<RedPacketLogs> listCallback = new PagedRequestCallback<RedPacketLogs>(getLifecycle()) {
        @Override
        public void onStart() {
            getAdapter().getLoadMoreImpl().setListLoading(true);
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onError(ApiException e) {
            ToastUtils.show(e.getMsg());
            getAdapter().getLoadMoreImpl().setListLoading(false);
        }

        @Override
        public void onSuccess(RedPacketLogs response) {
            // On a fresh load the header info and user from the response are copied onto the
            // adapter before the items are replaced. Later pages only append items.
            if (isClear()) {
                RedPacketAdapter redPacketAdapter = getAdapter();
                redPacketAdapter.redPacketInfo = response.info;
                redPacketAdapter.redPacketUser = response.user;
                redPacketAdapter.c(0);
                getAdapter().setItems(response);
            } else {
                getAdapter().addItems(response);
            }

            // The loading mark is cleared here and in onError; onFinish does nothing, so only
            // these two paths reset it.
            getAdapter().loadingState.finish();
            getAdapter().getLoadMoreImpl().setListLoading(false);
        }

        @Override
        public ResponseWrapper createWrapper() {
            return new RedPacketLogs();
        }
    };

    @Override
    public final void b(Bundle bundle) {
        super.b(bundle);
    }

    /**
     * The same animation bundle, type 1, is passed twice. The three argument keys are the ones
     * view setup reads back.
     */
    public static void start(Activity activity, String storyUuid, String dialogUuid, String dialogName) {
        Bundle animBundle = new Bundle();
        animBundle.putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1);

        Bundle bundle = new Bundle();
        bundle.putString("bundle_dialog_uuid", dialogUuid);
        bundle.putString("bundle_story_uuid", storyUuid);
        bundle.putString("bundle_name", dialogName);

        FragmentUtils.startFragment(activity, RedPacketFragment.class.getName(), animBundle, animBundle, bundle);
    }

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container) {
        WindowUtils.makeTranslucent(getActivity().getWindow());
        WindowUtils.setLightStatusBar(getActivity().getWindow(), false);
        return inflater.inflate(R.layout.fragment_red_packet, container, false);
    }

    @Override
    public final void a(View rootView, Bundle savedInstanceState) {
        super.a(rootView, savedInstanceState);
        WindowUtils.applyStatusBarPadding(App.getContext(), rootView.findViewById(R.id.toolbar));
        // The offsets are computed before the argument check, so they are set even when setup
        // stops early.
        startOffset = DisplayUtils.dpToPx(App.getContext(), 170.0F);
        endOffset = DisplayUtils.dpToPx(App.getContext(), 206.0F);

        dialogUuid = getArguments().getString("bundle_dialog_uuid");
        dialogName = getArguments().getString("bundle_name");
        storyUuid = getArguments().getString("bundle_story_uuid");
        // If any argument is missing, setup returns before the toolbar, list and first request,
        // leaving an empty page. dialogName is only checked for null, so an empty name still
        // yields a title with a blank name.
        if (TextUtils.isEmpty(dialogUuid) || TextUtils.isEmpty(storyUuid) || dialogName == null) {
            return;
        }

        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setTypeface(null, Typeface.BOLD);
        toolbarTitle.setText(String.format(App.getContext().getResources().getString(R.string.red_packet_title_format), dialogName));

        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        RecyclerView.f itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof ah) {
            ((ah) itemAnimator).m = false;
        }
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(getAdapter());
        recyclerView.a(new RecyclerView.m() {
            @Override
            public final void a(RecyclerView recyclerView, int dx, int dy) {
                super.a(recyclerView, dx, dy);
                int offset;
                // When the first visible position is 0, offset = 0 * height - top = -top, the
                // distance the header has slid above the list; a top of -188px gives 188. A later
                // first position means the header is gone and counts as endOffset, and a negative
                // position gives 0.
                int firstVisibleItemPosition = manager.j();

                if (firstVisibleItemPosition < 0) {
                    offset = 0;
                } else if (firstVisibleItemPosition == 0) {
                    // find the header view
                    View header = manager.a(firstVisibleItemPosition);
                    offset = firstVisibleItemPosition * header.getHeight() - header.getTop();
                } else {
                    offset = endOffset;
                }

                float percent;
                // hit the limits
                if (offset < startOffset) {
                    percent = 0f;
                } else if (offset >= startOffset && offset < endOffset) {
                    // on title change
                    percent = (float) (offset - startOffset) / (endOffset - startOffset);
                } else {
                    percent = 1f;
                }
                toolbarTitle.setAlpha(percent);
            }

            @Override
            public final void a(RecyclerView recyclerView, int newState) {
                super.a(recyclerView, newState);
                int totalItemCount = manager.getItemCount();
                int firstVisibleItem = manager.j();
                int visibleItemCount = manager.getChildCount();

                // A page is requested only when newState is 0, the list is not empty, and the
                // first visible position plus the visible child count reaches the item count.
                // hasMore stops requests after the last page, and the loading mark is set before
                // the request goes out.
                if (newState == 0 && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    if (getAdapter().getLoadMoreImpl().hasMore()) {
                        getAdapter().getLoadMoreImpl().setListLoading(true);
                        loadData(false);
                    }
                }
            }
        });

        loadData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume, so the @l-annotated handlers below can receive events once
        // the fragment is in the foreground.
        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        org.greenrobot.eventbus.c.a().c(this);
    }

    /**
     * The clear flag is set on the shared callback before enqueueing, so the response is routed
     * correctly. A cursor is sent only for follow-up pages that have a non-empty cursor, so the
     * first page starts with no cursor.
     */
    private void loadData(boolean isClear) {
        listCallback.setClear(isClear);
        LoadMoreHelper loadMoreImpl = getAdapter().getLoadMoreImpl();
        RequestParams params = new RequestParams();
        if (!isClear && !TextUtils.isEmpty(loadMoreImpl.getCursorId())) {
            params.put("cursor", loadMoreImpl.getCursorId());
        }
        HttpRequests.enqueueWithParams(ApiUrls.buildUrl(String.format("/v4/dialog/%s/red_packet_log", dialogUuid)), params, listCallback);
    }

    /**
     * Created lazily, so the callback, the scroll listener and setup all reach the same adapter
     * instance whichever touches it first.
     */
    final RedPacketAdapter getAdapter() {
        if (adapter == null) {
            adapter = new RedPacketAdapter();
        }
        return adapter;
    }

    @Override
    public final void e() {
        disposables.a();
        super.e();
    }

    @l
    public void showShareEvent(ShareRequestEvent event) {
        // Captures the activity's current content, saves it as the thumbnail file through
        // ShareImageHelper using the RxUtils.IO transformer, and passes the result to
        // ShareThumbConsumer. Errors are only printed, and the subscription is kept in
        // disposables.
        io.reactivex.b.b disposable = ShareImageHelper.saveMiniProgramThumb(ActivityUtils.captureContent(getActivity()), ImageFileUtils.getMiniProgramThumbFile())
                .a(RxUtils.IO)
                .a(new ShareThumbConsumer(this), Throwable::printStackTrace);
        disposables.a(disposable);
    }

    @l
    public void showShareActivityEvent(ShareEvent event) {
        // Hands the event's ready-made share content straight to ShareActivity.
        ShareActivity.a(getActivity(), event.content);
    }
}
