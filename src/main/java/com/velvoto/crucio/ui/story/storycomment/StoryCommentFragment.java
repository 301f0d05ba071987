/*
 * Shows a story's comments in a list under a collapsing header, pulling pages from the story
 * comments endpoint and acting on user actions delivered over EventBus. Launch arguments carry the
 * story uuid and whether it was opened from the story, and an optional JSON story in the arguments
 * fills the header before the first response. The adapter holds a hot list and a normal list, each
 * shown as a header row followed by its items, and every callback that edits them does so under
 * adapter.lock before notifying. A refresh replaces both lists, while LoadMoreScrollListener calls
 * loadComments(false) to append the next cursor page. Adding or removing a comment also adjusts
 * storyInfo's comment count, so the header and toolbar stay in step without a reload.
 */
package com.velvoto.crucio.ui.story.storycomment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.account.AccountManager;
import com.velvoto.crucio.event.CommentAddEvent;
import com.velvoto.crucio.event.CommentBottomSheetEvent;
import com.velvoto.crucio.event.CommentDialogEvent;
import com.velvoto.crucio.event.CommentImageHasVipEvent;
import com.velvoto.crucio.event.CommentLikedEvent;
import com.velvoto.crucio.event.CommentReportEvent;
import com.velvoto.crucio.event.GalleryEvent;
import com.velvoto.crucio.event.PhotoEvent;
import com.velvoto.crucio.events.ProfileEvent;
import com.velvoto.crucio.event.RemoveCommentEvent;
import com.velvoto.crucio.event.ReportEvent;
import com.velvoto.crucio.model.CommentListResponse;
import unnamed.CommentResponse;
import com.velvoto.crucio.api.LikeResponse;
import com.velvoto.crucio.model.internal.CommentModel;
import com.velvoto.crucio.model.internal.ProfileItem;
import com.velvoto.crucio.model.internal.ResponseModel;
import com.velvoto.crucio.network.ApiError;
import com.velvoto.crucio.network.ApiUrl;
import app.dto.AppConfig;
import com.velvoto.crucio.network.callback.ApiCallback;
import com.lorradex.bridge2.LifecycleCallback;
import com.velvoto.crucio.recycler.adapter.CommentAdapter;
import com.velvoto.crucio.recycler.paging.LoadMore;
import unnamed.ActivityLauncher;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.base.BaseFragment;
import com.velvoto.crucio.ui.crop.CropHelper;
import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.ui.others.PhotoViewActivity;
import com.velvoto.crucio.ui.profile.ProfileFragment;
import com.velvoto.crucio.ui.story.dialog.CommentDialog;
import com.velvoto.crucio.ui.story.dialog.CommentImageHasVipDialog;
import com.velvoto.crucio.ui.story.dialog.ReportBottomCommentDialog;
import com.velvoto.crucio.ui.story.dialog.ReportDialog;
import com.velvoto.crucio.view.dialog.LoadingDialogFragment;
import com.velvoto.crucio.view.widget.EmptyView;

import li.etc.http.NetworkClient;
import li.etc.http.RequestParams;
import li.etc.mediapicker.PickerActivity;
import li.etc.skycommons.collection.CollectionUtil;
import li.etc.skycommons.eventbus.EventBusHelper;
import li.etc.skycommons.resource.DimenUtil;
import li.etc.skycommons.resource.DrawableUtil;
import li.etc.skycommons.ui.DialogUtil;
import li.etc.skycommons.ui.StatusBarUtil;
import li.etc.skywidget.SwipeRefreshHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoryCommentFragment extends BaseFragment implements SwipeRefreshHelper.OnRefreshListener {
    /**
     * One callback instance serves both refresh and paging; loadComments sets its clear flag
     * before each request and onSuccess reads it back through isClear().
     */
    private final ApiCallback<CommentListResponse> storyCommentCallback = new ApiCallback<CommentListResponse>(getLifecycle()) {
        @Override
        public ResponseModel createResponse() {
            return new CommentListResponse();
        }

        @Override
        public void onSuccess(Object response) {
            CommentListResponse commentListResponse = (CommentListResponse) response;
            // Each page response replaces storyInfo, so the header shows the server's latest
            // title, writers and counts.
            storyInfo = commentListResponse.story;
            bindStoryInfo();

            // A refresh swaps in both lists and the new cursor; paging appends only normal
            // comments and leaves the hot list from the first page as it was.
            if (isClear()) {
                CommentAdapter adapter = getCommentAdapter();
                synchronized (adapter.lock) {
                    adapter.hotComments.clear();
                    adapter.comments.clear();
                    adapter.hotComments.addAll(commentListResponse.hotComments);
                    adapter.comments.addAll(commentListResponse.comments);
                    adapter.loadMoreImpl.setCursorId(commentListResponse.page.getCursor());
                    adapter.loadMoreImpl.setHasMore(commentListResponse.page.isHasmore());
                    adapter.notifyDataSetChanged();
                }
            } else {
                CommentAdapter adapter = getCommentAdapter();
                synchronized (adapter.lock) {
                    adapter.comments.addAll(commentListResponse.comments);
                    adapter.getLoadMoreImpl().setCursorId(commentListResponse.page.getCursor());
                    adapter.getLoadMoreImpl().setHasMore(commentListResponse.page.isHasmore());
                    adapter.notifyDataSetChanged();
                }
            }

            // Clears the flag LoadMoreScrollListener sets before requesting, then shows the empty
            // view if the adapter reports nothing to show.
            getCommentAdapter().getLoadMoreImpl().setListLoading(false);
            emptyView.setEmpty(getCommentAdapter().isEmpty());
        }

        @Override
        public void onStart() {
            // Also covers refreshes, which start without going through LoadMoreScrollListener.
            getCommentAdapter().getLoadMoreImpl().setListLoading(true);
        }

        @Override
        public void onFinish() {
            // Stops the pull-to-refresh spinner started by a user pull or by startRefresh.
            refreshHelper.finishRefresh();
        }

        @Override
        public void onError(ApiError error) {
            ToastUtils.show(error.getMsg());
            // The flag is cleared on error too, so a later scroll or pull can request again.
            getCommentAdapter().getLoadMoreImpl().setListLoading(false);
            emptyView.setEmpty(getCommentAdapter().isEmpty());
        }
    };
    private CommentAdapter commentAdapter;
    private AppBarLayout appBarLayout;
    private SimpleDraweeView coverView;
    private View coverLayout;
    private TextView titleView;
    private TextView authorView;
    private TextView collectionView;
    private TextView commentCountView;
    private Toolbar toolbar;
    private TextView toolbarTitleView;
    private View moreView;
    private TextView addCommentTextView;
    /**
     * Story header data: taken from the arguments, then replaced by every page response; null
     * until one of them supplies it.
     */
    ProfileItem storyInfo;
    private CommentDialog commentDialog;
    private TextView sectionTitleView;
    RecyclerView recyclerView;
    private EmptyView emptyView;
    private SwipeRefreshHelper refreshHelper;
    /**
     * Read by LoadMoreScrollListener and SectionHeaderDecoration for positions and counts.
     */
    LinearLayoutManager layoutManager;
    private String storyUuid;
    /**
     * When true, bindStoryInfo hides the more button and sets no click listener on the cover.
     */
    private boolean fromStory;

    /**
     * Packs the story uuid and origin into the fragment arguments that b() reads back; the extra
     * bundle's INTENT_ANIMATION_TYPE value is 2 when coming from a story and 1 otherwise.
     */
    public static void start(Activity activity, boolean fromStory, String storyUuid) {
        final Bundle extraBundle = new Bundle();
        extraBundle.putInt("BaseActivity.INTENT_ANIMATION_TYPE", fromStory ? 2 : 1);

        Bundle bundle = new Bundle();
        bundle.putString("bundle_uuid", storyUuid);
        bundle.putBoolean("bundle_from_story", fromStory);

        ActivityLauncher.start(activity, StoryCommentFragment.class.getName(), extraBundle, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscriptions start on each resume through EventBusHelper, paired with the EventBus call
        // in onPause.
        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.a().c(this);
    }

    @Override
    public void e() {
        super.e();

        // The dialog exists only once onViewCreated has run, hence the null check.
        if (commentDialog != null) {
            commentDialog.dismiss();
        }
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        storyUuid = getArguments().getString("bundle_uuid");
        fromStory = getArguments().getBoolean("bundle_from_story");

        // Without a uuid there is nothing to load, so the host activity is finished instead of
        // setting anything up.
        if (storyUuid == null) {
            getActivity().finish();
        } else {
            String bundleStory = getArguments().getString("bundle_story");

            // The optional bundle_story JSON prefills the header; a parse failure is printed and
            // leaves storyInfo unset until the first page response.
            if (!TextUtils.isEmpty(bundleStory)) {
                try {
                    storyInfo = JSON.parseObject(bundleStory, ProfileItem.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_story_comment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appBarLayout = view.findViewById(R.id.toolbar_layout);

        coverView = appBarLayout.findViewById(R.id.cover_view);
        coverLayout = appBarLayout.findViewById(R.id.story_cover_layout);
        titleView = appBarLayout.findViewById(R.id.story_title_view);
        authorView = appBarLayout.findViewById(R.id.story_author_view);
        collectionView = appBarLayout.findViewById(R.id.story_collection_view);
        commentCountView = appBarLayout.findViewById(R.id.story_comment_view);

        collectionView.setCompoundDrawablesWithIntrinsicBounds(DrawableUtil.getTintedDrawable(App.getContext(), R.drawable.ic_collection_16, R.color.textColorGrey), null, null, null);
        commentCountView.setCompoundDrawablesWithIntrinsicBounds(DrawableUtil.getTintedDrawable(App.getContext(), R.drawable.ic_comment_16, R.color.textColorGrey), null, null, null);

        toolbar = appBarLayout.findViewById(R.id.toolbar);
        toolbarTitleView = appBarLayout.findViewById(R.id.toolbar_title);
        toolbarTitleView = appBarLayout.findViewById(R.id.toolbar_title);
        moreView = appBarLayout.findViewById(R.id.more);

        View cancelView = appBarLayout.findViewById(R.id.cancel);
        cancelView.setOnClickListener(new CancelClickListener(this));

        // On API 23 and later the window is made transparent, so the toolbar grows by the status
        // bar height, and its title and cancel button are pushed down by the same amount to sit
        // below the bar. Example: a 144px space plus a 72px bar gives a 216px toolbar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparent(getActivity().getWindow());
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(App.getContext());

            ViewGroup.LayoutParams params = toolbar.getLayoutParams();
            params.height = DimenUtil.getDimensionPixelSize(App.getContext(), R.dimen.mtrl_space_48) + statusBarHeight;
            toolbar.setLayoutParams(params);
            toolbar.setMinimumHeight(params.height);

            toolbarTitleView.setPadding(0, statusBarHeight, 0, 0);

            CollapsingToolbarLayout.LayoutParams cancelLayoutParams = (CollapsingToolbarLayout.LayoutParams) cancelView.getLayoutParams();
            cancelLayoutParams.setMargins(0, statusBarHeight, 0, 0);
            cancelView.setLayoutParams(cancelLayoutParams);
        }

        emptyView = view.findViewById(R.id.empty_view);

        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        sectionTitleView = view.findViewById(R.id.comment_section_view);
        recyclerView = view.findViewById(R.id.recycler_view);

        swipeRefreshLayout.setColorSchemeColors(ContextCompat.c(getContext(), R.color.colorAccent));
        // canScrollVertically(-1) is true while the list can still move up, so pull-to-refresh
        // starts only when the list is at its top.
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                return recyclerView.canScrollVertically(-1);
            }
        });
        refreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        refreshHelper.setOnRefreshListener(this);

        layoutManager = new LinearLayoutManager(getContext());

        // Change animations are turned off so a like update rebinds its row in place without a
        // cross-fade.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(getCommentAdapter());
        // Paging listener and pinned section title; both read layoutManager, which is assigned
        // above.
        recyclerView.a(new LoadMoreScrollListener(this));
        recyclerView.a(new SectionHeaderDecoration());

        addCommentTextView = view.findViewById(R.id.add_comment_text_view);
        // Created once per view; e() dismisses it.
        commentDialog = new CommentDialog(getActivity());

        view.findViewById(R.id.add_comment_layout).setOnClickListener(AddCommentLayoutClickListener.INSTANCE);
        view.findViewById(R.id.add_comment_image_view).setOnClickListener(AddCommentImageClickListener.INSTANCE);

        // Fills the header right away from argument data, if there is any, before the network
        // answers.
        bindStoryInfo();

        // The adapter outlives view recreation, so an automatic refresh runs only when it has no
        // items yet.
        if (getCommentAdapter().isEmpty()) {
            refreshHelper.startRefresh();
        }

        appBarLayout.a(new AppBarLayout.OnOffsetChangedListener() {
            // Collapse distance: the header layout height minus the 48dp toolbar space and, on API
            // 23 and later, the status bar height that was added to the toolbar.
            private final int minOffset = DimenUtil.getDimensionPixelSize(App.getContext(), R.dimen.story_comment_toolbar_layout_height) - DimenUtil.getDimensionPixelSize(App.getContext(), R.dimen.mtrl_space_48) -
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? StatusBarUtil.getStatusBarHeight(App.getContext()) : 0);

            @Override
            public void a(int offset) {
                // Pull-to-refresh is enabled only while the app bar offset is exactly 0.
                refreshHelper.setEnabled(offset == 0);

                float half = minOffset / 2f;
                // The toolbar stays invisible for the first half of the collapse and fades in over
                // the second half. Example: minOffset 200 gives half 100; offset -150 yields alpha
                // 0.5, while offset -50 yields -0.5, which is clamped to 0.
                float alpha = (Math.abs(offset) - half) / half;
                toolbar.setAlpha(alpha <= 0F ? 0F : alpha);
            }
        });
    }

    /**
     * clear true restarts from the first page; false continues from the stored cursor. The flag
     * goes onto the shared callback first, so onSuccess knows whether to replace or append.
     */
    void loadComments(boolean clear) {
        storyCommentCallback.setClear(clear);
        LoadMore loadMoreImpl = getCommentAdapter().getLoadMoreImpl();
        RequestParams params = new RequestParams();
        // A refresh or an empty cursor sends no cursor parameter, so the server answers with its
        // first page for /v1/story/{uuid}/comments.
        if (!clear && !TextUtils.isEmpty(loadMoreImpl.getCursorId())) {
            params.put("cursor", loadMoreImpl.getCursorId());
        }
        NetworkClient.get(ApiUrl.build(String.format("/v1/story/%s/comments", storyUuid)), params, storyCommentCallback);
    }

    /**
     * Created lazily and kept across view recreation, so listeners and callbacks that run before
     * or after the view always get the same adapter.
     */
    CommentAdapter getCommentAdapter() {
        if (commentAdapter == null) {
            commentAdapter = new CommentAdapter();
        }
        return commentAdapter;
    }

    private void bindStoryInfo() {
        // Visibility is set even when storyInfo is null, so the more button matches fromStory from
        // the first bind.
        moreView.setVisibility(fromStory ? View.GONE : View.VISIBLE);

        if (storyInfo != null) {
            if (!fromStory) {
                coverLayout.setOnClickListener(new StoryCoverClickListener(this));
            }

            // The cover URI comes from AppConfig.getImageUri, sized to the story_cover_size
            // dimension.
            ImageRequestBuilder builder = ImageRequestBuilder.a(AppConfig.getImageUri(storyInfo.story.getCover_uuid(), DimenUtil.getDimensionPixelSize(App.getContext(), R.dimen.story_cover_size)));
            builder.j = new com.facebook.imagepipeline.k.a(10);
            ImageRequest request = builder.a();
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.a()
                .a(request)
                .a(coverView.getController())
                .d();
            coverView.setController(controller);
            titleView.setText(storyInfo.collection.getName());

            if (!CollectionUtil.isEmpty(storyInfo.writers)) {
                authorView.setVisibility(View.VISIBLE);

                String writer;
                // With several writers, the list format gets the author name and the writer count
                // (3 writers gives the name and 3). A single writer gets only the name, and no
                // writers hides the line.
                if (storyInfo.writers.size() > 1) {
                    writer = App.getContext().getString(R.string.profile_story_writer_list_format, storyInfo.author.getName(), storyInfo.writers.size());
                } else {
                    writer = App.getContext().getString(R.string.profile_story_writer_format, storyInfo.author.getName());
                }
                authorView.setText(writer);
            } else {
                authorView.setVisibility(View.GONE);
            }

            // Shown only for collections with more than one story; the story index starts at 0, so
            // index 2 of 5 displays as 3 and 5.
            if (storyInfo.collection.getStory_count() > 1) {
                collectionView.setText(App.getContext().getString(R.string.story_collection_format, storyInfo.story.getIndex() + 1, storyInfo.collection.getStory_count()));
                collectionView.setVisibility(View.VISIBLE);
            } else {
                collectionView.setVisibility(View.GONE);
            }

            bindCommentCount();
        }
    }

    /**
     * Writes the same count to the header badge and the toolbar title. Example: 12 becomes 12 on
     * the badge and the comment string followed by a space and 12 in the title.
     */
    private void bindCommentCount() {
        if (storyInfo != null) {
            commentCountView.setText(String.valueOf(storyInfo.story.getComment_count()));
            toolbarTitleView.setText(App.getContext().getString(R.string.comment) + " " + storyInfo.story.getComment_count());
        }
    }

    /**
     * Static posting helpers; the event reaches showCommentDialogEvent while this fragment is
     * registered.
     */
    static void postShowCommentDialog() {
        CommentDialogEvent event = new CommentDialogEvent();
        EventBus.a().d(event);
    }

    static void postDismissCommentDialog() {
        CommentDialogEvent event = new CommentDialogEvent(true);
        EventBus.a().d(event);
    }

    @Subscribe
    public void showCommentDialogEvent(CommentDialogEvent event) {
        // Logged-out users go to the landing screen instead. A dialog that is already open is left
        // as it is rather than reopened with new reply data.
        if (!AccountManager.getInstance().isLoggedIn()) {
            LandingActivity.start(getActivity());
        } else if (!commentDialog.isShowing()) {
            // imageMode opens the dialog through showWithImage; otherwise the event's replyUuid
            // and replyName are passed to show.
            if (event.imageMode) {
                commentDialog.showWithImage();
            } else {
                commentDialog.show(event.replyUuid, event.replyName);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Refreshing reloads from the first page, which replaces both lists in the shared
        // callback.
        loadComments(true);
    }

    @Subscribe
    public void CommentLikedEvent(CommentLikedEvent event) {
        if (AccountManager.getInstance().isLoggedIn()) {
            String url;
            // event.liked is the state before the tap, so true sends unlike and false sends like;
            // the reply's state then overwrites the row.
            if (event.liked) {
                url = ApiUrl.build("/v1/story/comment/unlike");
            } else {
                url = ApiUrl.build("/v1/story/comment/like");
            }
            RequestParams params = new RequestParams();
            // An empty uuid is left out of the request entirely rather than sent blank.
            if (!TextUtils.isEmpty(event.commentUuid)) {
                params.put("comment_uuid", event.commentUuid);
            }
            // The row position is captured now, and LikeCommentCallback uses it to find the
            // comment once the reply arrives.
            NetworkClient.post(url, params, new LikeCommentCallback(event.position));
        } else {
            LandingActivity.start(getActivity());
        }
    }

    @Subscribe
    public void addCommentEvent(final CommentAddEvent event) {
        ApiCallback<CommentResponse> callback = new ApiCallback<CommentResponse>(getLifecycle()) {
            @Override
            public ResponseModel createResponse() {
                return new CommentResponse();
            }

            @Override
            public void onSuccess(Object response) {
                final CommentResponse commentResponse = (CommentResponse) response;

                if (commentResponse != null && commentResponse.comment != null) {
                    CommentAdapter adapter = getCommentAdapter();
                    CommentModel comment = commentResponse.comment;
                    LinearLayoutManager manager = layoutManager;
                    // position ends as the comment section's header row: 0 with no hot comments,
                    // otherwise the hot count plus its header. Example: 3 hot comments give 4, and
                    // the new comment sits at 5.
                    int position = 0;
                    synchronized (adapter.lock) {
                        // the comment section starts after the hot section and its header
                        if (adapter.hotComments.size() > 0) {
                            position = adapter.hotComments.size() + 1;
                        }
                        boolean wasEmpty = CollectionUtil.isEmpty(adapter.comments);
                        adapter.comments.add(0, comment);
                        // A first comment also brings in its section header, so two rows starting
                        // at the header position are reported inserted; otherwise d() gets the row
                        // just after the header.
                        if (wasEmpty) {
                            adapter.notifyItemRangeInserted(position, 2);
                        } else {
                            adapter.d(position + 1);
                        }
                        // layoutManager is only assigned in onViewCreated, hence the null check.
                        if (manager != null) {
                            manager.a(position, 0);
                        }
                    }
                    emptyView.hide();

                    // The local count is raised instead of reloading, so the header and toolbar
                    // show the new total at once.
                    if (storyInfo != null) {
                        storyInfo.story.setComment_count(storyInfo.story.getComment_count() + 1);
                        bindCommentCount();
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // A loading dialog covers the request until onFinish removes it.
                LoadingDialogFragment.newInstance(false).show(getFragmentManager());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogFragment.dismiss(getFragmentManager());
            }

            @Override
            public void onError(ApiError error) {
                ToastUtils.show(error.getMsg());
            }
        };
        // Sends the text, reply uuid, image uri and image size for this story and answers through
        // the callback above.
        ApiUrl.addComment(storyUuid, event.text, event.replyUuid, event.imageUri, event.imageWidth, event.imageHeight, callback);
    }

    @Subscribe
    public void removeCommentEvent(RemoveCommentEvent event) {
        // Asks before deleting: the delete button passes this fragment and the event to
        // RemoveCommentClickListener, and cancel has no listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.a(R.string.comment_remove_dialog_message);
        builder.a(R.string.delete, new RemoveCommentClickListener(this, event));
        builder.b(R.string.cancel, null);

        builder.b().show();
    }

    /**
     * MAIN mode delivers this handler on the main thread; the other handlers use EventBus's
     * default mode and run on the posting thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showProfileFragment(ProfileEvent event) {
        ProfileFragment.start(getActivity(), event.userUuid);
    }

    @Subscribe
    public void showGallery(GalleryEvent galleryEvent) {
        // The picked image comes back through onActivityResult.
        PickerActivity.start(this, CropHelper.createPickerConfig(false));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // For request code 52 the picked URI reaches the dialog only when the result is OK,
            // the intent carries a URI and the dialog is still open; every other code is ignored.
            case 52:
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null && commentDialog.isShowing()) {
                    commentDialog.setImage(data.getData());
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void showPhotoEvent(PhotoEvent event) {
        PhotoViewActivity.start(getActivity(), event.images, event.position, event.fromRect, false);
    }

    @Subscribe
    public void showCommentHasVipDialogEvent(CommentImageHasVipEvent event) {
        DialogUtil.showDialog(CommentImageHasVipDialog.newInstance(), CommentImageHasVipDialog.class, getFragmentManager());
    }

    @Subscribe
    public void showCommentReportDialogEvent(CommentReportEvent event) {
        ReportDialog dialog = ReportDialog.newInstance(event.commentUuid, 2, false, 3, 1, 4, 2, 6);
        DialogUtil.showDialog(dialog, ReportDialog.class, getFragmentManager());
    }

    @Subscribe
    public void showCommentBottomSheetEvent (CommentBottomSheetEvent event){
        DialogUtil.showDialog(ReportBottomCommentDialog.newInstance(event.commentUuid, event.commentText, event.position), ReportBottomCommentDialog.class, getFragmentManager());
    }

    @Subscribe
    public void reportEvent(ReportEvent event) {
        // Tied to the fragment lifecycle; it only shows a toast with the outcome and leaves the
        // list as it is.
        LifecycleCallback callback = new LifecycleCallback(getLifecycle()) {
            @Override
            public void onSuccess(Object response) {
                ToastUtils.show(App.getContext().getString(R.string.report_success));
            }

            @Override
            public void onError(ApiError error) {
                ToastUtils.show(error.getMsg());
            }
        };

        ApiUrl.report(event.uuid, event.type, event.reason, callback);
    }

    /**
     * Removes the row at the position recorded when deletion was confirmed, then updates the empty
     * view and lowers the comment count.
     */
    final class RemoveCommentCallback extends LifecycleCallback {
        private final int position;

        public RemoveCommentCallback(int position) {
            this.position = position;
        }

        @Override
        public void onSuccess(Object response) {
            CommentAdapter adapter = getCommentAdapter();
            synchronized (adapter.lock) {
                // each non-empty section also has a header row
                int hotSectionCount = adapter.hotComments.size() > 0 ? adapter.hotComments.size() + 1 : 0;
                int commentSectionCount = adapter.comments.size() > 0 ? adapter.comments.size() + 1 : 0;

                // a section losing its last item is removed together with its header
                boolean removeSection;
                // Rows map as hot header 0, hot items 1 to H, then the comment header and its
                // items. Example: 2 hot and 3 comments give counts 3 and 4, and position 4 removes
                // comments[0].
                if (hotSectionCount > 0 && position < hotSectionCount) {
                    // A count of 2 is a header plus one item. Example: one hot comment at position
                    // 1 removes hotComments[0] and hands the header position 0 and 2 to the
                    // adapter.
                    removeSection = hotSectionCount == 2;
                    adapter.hotComments.remove(position - 1);
                } else if (commentSectionCount > 0 && position < hotSectionCount + commentSectionCount) {
                    removeSection = commentSectionCount == 2;
                    adapter.comments.remove(position - hotSectionCount - 1);
                } else {
                    removeSection = false;
                }

                if (removeSection) {
                    adapter.a(position - 1, 2);
                } else {
                    adapter.f(position);
                }
            }
            emptyView.setEmpty(getCommentAdapter().isEmpty());

            if (storyInfo != null) {
                // Clamped so the displayed count never drops below 0.
                int count = storyInfo.story.getComment_count() - 1;
                storyInfo.story.setComment_count(count > 0 ? count : 0);
                bindCommentCount();
            }
        }

        @Override
        public void onError(ApiError error) {
            ToastUtils.show(error.getMsg());
        }
    }

    /**
     * Writes the server's liked flag and like count into the comment at the captured position and
     * notifies only that row.
     */
    private final class LikeCommentCallback extends LifecycleCallback {
        private final int position;

        LikeCommentCallback(int position) {
            this.position = position;
        }

        @Override
        public void onError(ApiError error) {
            ToastUtils.show(error.getMsg());
        }

        @Override
        public void onSuccess(Object response) {
            LikeResponse likeResponse = (LikeResponse) response;

            if (likeResponse != null) {
                CommentAdapter adapter = getCommentAdapter();
                synchronized (adapter.lock) {
                    int hotSectionCount = adapter.hotComments.size() > 0 ? adapter.hotComments.size() + 1 : 0;
                    int commentSectionCount = adapter.comments.size() > 0 ? adapter.comments.size() + 1 : 0;

                    CommentModel item = null;
                    // Uses the same header-aware mapping as RemoveCommentCallback; a position
                    // outside both sections leaves item null and nothing is updated.
                    if (hotSectionCount > 0 && position < hotSectionCount) {
                        item = adapter.hotComments.get(position - 1);
                    } else if (commentSectionCount > 0 && position < commentSectionCount + hotSectionCount) {
                        item = adapter.comments.get(position - hotSectionCount - 1);
                    }

                    if (item != null) {
                        item.comment.setLiked(likeResponse.isLiked());
                        item.comment.setLike_count(likeResponse.getLike_count());
                        adapter.notifyItemChanged(position, 1);
                    }
                }
            }
        }
    }

    /**
     * Keeps the floating sectionTitleView in step with the list. It shows the title of the section
     * whose header is at or above the row from j(), and slides up as the next header reaches it.
     */
    private final class SectionHeaderDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void a(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.a(c, parent, state);

            // An empty adapter hides the title and skips the rest.
            if (getCommentAdapter().isEmpty()) {
                sectionTitleView.setVisibility(View.INVISIBLE);
                return;
            }

            int position = -1;
            int firstVisibleItem = layoutManager.j();

            // Walks back from the row given by j() to the nearest row whose adapter a() value is
            // 1; if there is none, position stays -1 and the title is hidden.
            for (int i = firstVisibleItem; i >= 0; i--) {
                if (getCommentAdapter().a(i) == 1) {
                    position = i;
                    break;
                }
            }

            if (firstVisibleItem < position || position == -1) {
                sectionTitleView.setVisibility(View.INVISIBLE);
                return;
            }

            String header = getCommentAdapter().getSectionTitle(position);
            sectionTitleView.setText(header);

            int sectionHeight = sectionTitleView.getHeight();
            // Takes the row that parent.a() returns for a point at mid-width, just below the
            // title's height.
            View child = parent.a(c.getWidth() / 2, sectionHeight + 0.01F);

            int childPosition = RecyclerView.d(child);
            boolean shouldMove = false;

            if (childPosition != -1) {
                shouldMove = commentAdapter.a(childPosition) == 1;
            }

            int offsetY = 0;

            // the next section header pushes the pinned one up
            if (shouldMove && child.getTop() > 0) {
                offsetY = child.getTop() - sectionHeight;
            }
            // Resetting to 0 whenever no header is pushing puts the title back in its resting
            // place.
            sectionTitleView.setTranslationY(offsetY);

            sectionTitleView.setVisibility(View.VISIBLE);
        }
    }
}
