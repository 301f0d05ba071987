/*
 * Shows one user-created collection and its stories, and lets the user manage them: each onResume
 * loads the collection by the uuid passed to start, then fills the toolbar title, the list adapter
 * and a shared CollectionHolder. The toolbar's more button and the per-story menu events from the
 * list lead to delete requests, PublishActionFragment, the editor and the preview. Events posted
 * while the activity is registered arrive in the @Subscribe handlers on the main thread; they
 * submit stories, open screens, show tooltips and toggle the to-be-continued flag. The fields
 * collectionUuid, editable and adapter are shared by all of these paths, and editable stays false
 * until the first load succeeds.
 */
package com.velvoto.crucio.ui.publish;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.support.v7.widget.am;
import android.support.v7.widget.ax;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.adapter.publish.PublishDetailAdapter;
import com.velvoto.crucio.data.CollectionHolder;
import com.velvoto.crucio.events.publish.ClickCountTipsEvent;
import com.velvoto.crucio.events.publish.CreateViewEvent;
import com.velvoto.crucio.events.publish.NewStoryEvent;
import com.velvoto.crucio.events.publish.PublishDialogActivityEvent;
import com.velvoto.crucio.events.publish.PublishDialogEvent;
import com.velvoto.crucio.events.publish.PublishMenuEvent;
import com.velvoto.crucio.events.publish.PublishPreviewEvent;
import com.velvoto.crucio.events.publish.PublishStoryInfoEvent;
import com.velvoto.crucio.events.publish.ReadingCompletionTipsEvent;
import com.velvoto.crucio.events.publish.StorySubmitEvent;
import com.velvoto.crucio.model.ugc.CollectionDetailResponse;
import com.velvoto.crucio.model.ugc.StorySubmitResponse;
import com.velvoto.crucio.model.ugc.UgcCollection;
import com.velvoto.crucio.model.ugc.UgcCollectionResponse;
import com.velvoto.crucio.network.ApiError;
import com.velvoto.crucio.network.ApiHelper;
import com.velvoto.crucio.network.callback.ApiCallback;
import com.velvoto.crucio.network.callback.LoadCallback;
import com.velvoto.crucio.ui.base.BaseActivity;
import com.velvoto.crucio.ui.dialog.SubmitSuccessFragment;
import com.velvoto.crucio.ui.dialog.publish.PublishActionFragment;
import com.velvoto.crucio.util.ToastUtils;
import com.velvoto.crucio.view.widget.tooltip.Tooltip.TooltipBuilder;

import li.etc.skycommons.eventbus.EventBusHelper;
import li.etc.common.fragment.FragmentHelper;
import unnamed.DimenUtils;
import li.etc.http.HttpClient;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishDetailActivity extends BaseActivity {
    private PublishDetailAdapter adapter;
    /**
     * Read once in onCreate from the "bundle_collection_uuid" extra, so it is null when start was
     * given an empty uuid; every collection-level request, delete and new-story launch below
     * formats or passes this value.
     */
    String collectionUuid;
    /**
     * Set only by collectionCallback from the server's collection, so it is false before the first
     * successful load; it picks both toolbar menu arrays and takes part in the last-story delete
     * rule in showPublishMenuPopEvent.
     */
    boolean editable;
    private TextView titleView;

    /**
     * The uuid extra is added only when non-empty, so an empty or null uuid yields an activity
     * whose onResume immediately calls onBackPressed; CLEAR_TOP together with SINGLE_TOP makes
     * Android reuse an instance already in the task instead of stacking a second one.
     */
    public static void start(Context context, String collectionUuid) {
        Intent intent = new Intent(context, PublishDetailActivity.class);
        intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!TextUtils.isEmpty(collectionUuid)) {
            intent.putExtra("bundle_collection_uuid", collectionUuid);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_detail);

        collectionUuid = getIntent().getStringExtra("bundle_collection_uuid");

        Toolbar toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.toolbar_title);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The menu array and listener are chosen when the button is clicked, not in onCreate, so
        // they follow whatever editable value the latest load produced.
        toolbar.findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View anchor) {
                final am popupMenu = new am(PublishDetailActivity.this);
                popupMenu.a(new ArrayAdapter<String>(
                        PublishDetailActivity.this,
                        R.layout.item_popup_menu,
                        App.getContext().getResources().getStringArray(
                                editable ? R.array.publish_detail_editable_menu :
                                        R.array.publish_detail_locked_menu)
                ));
                // Positions must match the string arrays: the editable menu maps 0 to deleting the
                // collection and 1 to PublishActionFragment, while the locked menu maps only 0 to
                // PublishActionFragment; reordering an array without this switch changes what each
                // item does.
                popupMenu.l = editable ? new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            // 删除合集
                            case 0:
                                new android.support.v7.app.d.a(PublishDetailActivity.this)
                                        .b(App.getContext().getString(R.string.collection_remove_message))
                                        .b(R.string.cancel, null)
                                        .a(R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // For collectionUuid "abc" this requests
                                                // "/v2/ugc/collection/abc/delete"; the request is
                                                // sent only from the ok listener, success leaves the
                                                // screen through onBackPressed, and failure shows
                                                // the ApiError message as a short toast.
                                                HttpClient.request(ApiHelper.buildUrl(String.format("/v2/ugc/collection/%s/delete", collectionUuid)), new ApiCallback<String>() {
                                                    @Override
                                                    public void onSuccess(String result) {
                                                        onBackPressed();
                                                    }

                                                    @Override
                                                    public void onError(ApiError apiError) {
                                                        ToastUtils.show(apiError.getMsg(), Toast.LENGTH_SHORT);
                                                    }
                                                });
                                            }
                                        }).b().show();
                                // This runs right after the confirmation is shown, not after the
                                // delete request finishes.
                                popupMenu.c();
                                break;
                            case 1:
                                // true with an empty story uuid is the collection-level form of
                                // this call; the chapter menu below passes false with the story's
                                // uuid.
                                FragmentHelper.show(PublishActionFragment.create(
                                        true, collectionUuid, "", "ugc_collection_detail"),
                                        PublishActionFragment.class,
                                        getSupportFragmentManager());
                                popupMenu.c();
                                break;
                        }
                    }
                } : new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0:
                                FragmentHelper.show(PublishActionFragment.create(
                                        true, collectionUuid, "", "ugc_collection_detail"),
                                        PublishActionFragment.class,
                                        getSupportFragmentManager());
                                popupMenu.c();
                                break;
                        }
                    }
                };
                // This five-field setup is repeated in showPublishMenuPopEvent, so changes to one
                // should be made to both; g is the negated mtrl_space_16 dimension and f is 120dp
                // converted to pixels.
                popupMenu.k = anchor;
                popupMenu.h = 5;
                popupMenu.g = -DimenUtils.getDimension(App.getContext(), R.dimen.mtrl_space_16);
                popupMenu.f();
                popupMenu.f = DimenUtils.dpToPx(App.getContext(), 120.0F);
                popupMenu.b();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(App.getContext());
        RecyclerView.e itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof ax) {
            ((ax) itemAnimator).m = false;
        }
        recyclerView.setLayoutManager(manager);
        // getAdapter creates the adapter here, so collectionCallback and the event handlers later
        // work on this same instance.
        recyclerView.setAdapter(getAdapter());
    }

    /**
     * Reloading on every resume refreshes the list after returning from the editor, preview or
     * submit screens; a missing uuid closes the screen instead of requesting with null.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBusHelper.register(this);
        if (!TextUtils.isEmpty(collectionUuid)) {
            loadCollection(collectionUuid);
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        org.greenrobot.eventbus.c.a().b(this);
    }

    /**
     * A null response is ignored and leaves the previous list in place; an empty collection name
     * falls back to publish_empty_collection_name for the title.
     */
    LoadCallback<CollectionDetailResponse> collectionCallback = new LoadCallback<CollectionDetailResponse>() {
        @Override
        public void onSuccess(CollectionDetailResponse response) {
            if (response != null) {
                editable = response.collection.isEditable();
                titleView.setText(TextUtils.isEmpty(response.collection.getName()) ?
                        App.getContext().getString(R.string.publish_empty_collection_name) : response.collection.getName());
                // Stores the loaded collection in the CollectionHolder instance, replacing the one
                // from any earlier load.
                CollectionHolder.getInstance().collection = response.collection;
                getAdapter().setStories(response.getStories());
                PublishDetailAdapter detailAdapter = getAdapter();
                UgcCollection collection = response.collection;
                if (collection != null) {
                    // adapter.collection is only replaced when the response carries a collection,
                    // and showPublishCreateViewEvent later writes into this object.
                    detailAdapter.collection = collection;
                }
                getAdapter().setToBeContinued(response.collection.isTo_be_continued());
            }
        }

        @Override
        public CollectionDetailResponse createParams() {
            return new CollectionDetailResponse();
        }

        @Override
        public void onError(ApiError apiError) {
            ToastUtils.show(apiError.getMsg(), Toast.LENGTH_SHORT);
        }
    };

    /**
     * Called from onResume and again after a chapter delete succeeds, so both go through
     * collectionCallback.
     */
    private void loadCollection(String collectionUuid) {
        ApiHelper.getCollection(collectionUuid, collectionCallback);
    }

    private PublishDetailAdapter getAdapter() {
        if (adapter == null) {
            adapter = new PublishDetailAdapter();
        }
        return adapter;
    }

    /**
     * Handles the result of publishStorySubmit in priority order: missing collection info opens
     * PublishStoryInfoDialog for this collection and story, a successful submit shows
     * SubmitSuccessFragment, and anything else shows failure_desc in a dialog.
     */
    private ApiCallback<StorySubmitResponse> callback = new ApiCallback<StorySubmitResponse>() {
        @Override
        public void onSuccess(StorySubmitResponse response) {
            if (response != null) {

                if (response.isCollection_info_required()) {
                    PublishStoryInfoDialog.show(PublishDetailActivity.this,
                            collectionUuid,
                            response.getUgc_story().getUuid());
                } else if (response.isSubmit_success()) {
                    FragmentHelper.show(SubmitSuccessFragment.create(response.getUgc_story().getUuid()),
                            SubmitSuccessFragment.class,
                            getSupportFragmentManager());
                } else {
                    android.support.v7.app.d.a builder = new android.support.v7.app.d.a(PublishDetailActivity.this)
                            .b(response.getFailure_desc())
                            .b(R.string.publish_detail_alert_know, null);

                    // The share choice is added only when the server asks to promote sharing; it
                    // opens PublishActionFragment tagged "ugc_submit_story_failure" rather than
                    // "ugc_collection_detail".
                    if (response.isPromote_share()) {
                        builder.a(R.string.publish_detail_alert_share, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                FragmentHelper.show(PublishActionFragment.create(
                                        true, collectionUuid, "", "ugc_submit_story_failure"),
                                        PublishActionFragment.class,
                                        getSupportFragmentManager());
                            }
                        });
                    }
                    builder.b().show();

                }
            }
        }

        @Override
        public void onError(ApiError apiError) {
            ToastUtils.show(apiError.getMsg(), Toast.LENGTH_SHORT);
        }
    };

    /**
     * The status switch and the array choice below must agree: "writing" and "rejected" give
     * isSettings true and the editable chapter menu, while "in_review", "released" and any unknown
     * status give false and the locked menu, where position 0 opens the preview.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPublishMenuPopEvent(final PublishMenuEvent event) {
        boolean isSettings;
        switch (event.story.getStatus()) {
            case "writing":
                isSettings = true;
                break;
            case "rejected":
                isSettings = true;
                break;
            case "in_review":
                isSettings = false;
                break;
            case "released":
                isSettings = false;
                break;
            default:
                isSettings = false;
        }

        final am popupMenu = new am(this);
        popupMenu.a(new ArrayAdapter<String>(
                this,
                R.layout.item_popup_menu,
                App.getContext().getResources().getStringArray(
                        (TextUtils.equals(event.story.getStatus(), "writing") ||
                                TextUtils.equals(event.story.getStatus(), "rejected")) ?
                                R.array.publish_chapter_editable_menu :
                                R.array.publish_chapter_locked_menu)
        ));

        popupMenu.l = isSettings ? new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        FragmentHelper.show(PublishActionFragment.create(
                                false, collectionUuid,
                                event.story.getUuid(),
                                "ugc_collection_detail"),
                                PublishActionFragment.class,
                                getSupportFragmentManager());
                        break;
                    // 删除章节
                    case 1:
                        // Only this story is deleted when more than one story is listed or the
                        // collection is not editable; for example, with one story and editable
                        // false the story alone is deleted, but with one story and editable true
                        // the whole collection is deleted instead.
                        if (getAdapter().getStorySize() > 1 || !editable) {
                            new android.support.v7.app.d.a(PublishDetailActivity.this)
                                    .a(R.string.story_remove_message)
                                    .b(R.string.cancel, null)
                                    .a(R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // For story uuid "s1" this requests
                                            // "/v2/ugc/story/s1/delete"; success reloads the
                                            // collection so the list drops the story, and failure
                                            // shows a toast.
                                            HttpClient.request(ApiHelper.buildUrl(String.format("/v2/ugc/story/%s/delete", event.story.getUuid())), new ApiCallback<String>() {
                                                @Override
                                                public void onSuccess(String result) {
                                                    loadCollection(collectionUuid);
                                                }

                                                @Override
                                                public void onError(ApiError apiError) {
                                                    ToastUtils.show(apiError.getMsg(), Toast.LENGTH_SHORT);
                                                }
                                            });
                                        }
                                    }).b().show();
                        } else {
                            // 仅剩一个章节时，删除整个合集
                            new android.support.v7.app.d.a(PublishDetailActivity.this)
                                    .b(App.getContext().getString(R.string.story_last_one_remove_message))
                                    .b(R.string.cancel, null)
                                    .a(R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Same request as the toolbar's collection delete;
                                            // success leaves the screen because the collection no
                                            // longer exists.
                                            HttpClient.request(ApiHelper.buildUrl(String.format("/v2/ugc/collection/%s/delete", collectionUuid)), new ApiCallback<String>() {
                                                @Override
                                                public void onSuccess(String result) {
                                                    onBackPressed();
                                                }

                                                @Override
                                                public void onError(ApiError apiError) {
                                                    ToastUtils.show(apiError.getMsg(), Toast.LENGTH_SHORT);
                                                }
                                            });
                                        }
                                    }).b().show();
                        }
                        break;
                    // Positions other than 0 and 1 return here and so skip the popupMenu.c() call
                    // that both handled cases reach after the switch.
                    default:
                        return;
                }
                // In this listener c() runs once after the switch, while the locked listener calls
                // it inside each case.
                popupMenu.c();
            }
        } : new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    // 查看
                    case 0:
                        PublishPreviewActivity.start(PublishDetailActivity.this, event.story.getUuid());
                        popupMenu.c();
                        break;
                    case 1:
                        FragmentHelper.show(PublishActionFragment.create(
                                false,
                                collectionUuid,
                                event.story.getUuid(),
                                "ugc_collection_detail"), PublishActionFragment.class,
                                getSupportFragmentManager());

                        popupMenu.c();
                        break;
                }
            }
        };
        popupMenu.k = event.anchor;
        popupMenu.h = 5;
        popupMenu.g = -DimenUtils.getDimension(App.getContext(), R.dimen.mtrl_space_16);
        popupMenu.f();
        popupMenu.f = DimenUtils.dpToPx(App.getContext(), 120.0F);
        popupMenu.b();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPublishEditorStoryInfoFragment(PublishStoryInfoEvent event) {
        // Passes only the event's uuid, unlike the submit callback, which also passes
        // collectionUuid and the story uuid.
        PublishStoryInfoDialog.show(this, event.uuid);
    }

    /**
     * Empty uuids are dropped without a request; results go to the shared callback field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void publishStorySubmit(StorySubmitEvent event) {
        if (!TextUtils.isEmpty(event.uuid)) {
            ApiHelper.submitStory(event.uuid, callback);
        }
    }

    /**
     * Opens PublishDialogActivity for an existing story, with a null second uuid;
     * publishNewStoryEvent uses the opposite pairing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPublishDialogActivityEvent(PublishDialogActivityEvent event) {
        if (!TextUtils.isEmpty(event.uuid)) {
            PublishDialogActivity.start(this, event.uuid, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPublishPreviewActivity(PublishPreviewEvent event) {
        PublishPreviewActivity.start(this, event.uuid);
    }

    /**
     * A null story uuid with the collection uuid starts a new story in this collection; the
     * event's own fields are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void publishNewStoryEvent(NewStoryEvent event) {
        if (!TextUtils.isEmpty(collectionUuid)) {
            PublishDialogActivity.start(this, null, collectionUuid);
        }
    }

    /**
     * Uses the event's uuid rather than collectionUuid, with the same collection-level arguments
     * as the toolbar menu.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPublishDialogEvent(PublishDialogEvent event) {
        if (!TextUtils.isEmpty(event.uuid)) {
            FragmentHelper.show(PublishActionFragment.create(
                    true, event.uuid, "", "ugc_collection_detail"),
                    PublishActionFragment.class,
                    getSupportFragmentManager());
        }
    }

    /**
     * Both tooltip handlers build the same cancelable, dismissible tooltip anchored at the event's
     * view and differ only in text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPublishReadingCompletionTipsEvent(ReadingCompletionTipsEvent event) {
        TooltipBuilder tooltipBuilder = new TooltipBuilder(event.anchor, R.style.Tooltip);
        tooltipBuilder.cancelable = true;
        tooltipBuilder.dismissible = true;
        tooltipBuilder.setText(R.string.publish_reading_completion_tips).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPublishClickCountTipsEvent(ClickCountTipsEvent event) {
        TooltipBuilder tooltipBuilder = new TooltipBuilder(event.anchor, R.style.Tooltip);
        tooltipBuilder.cancelable = true;
        tooltipBuilder.dismissible = true;
        tooltipBuilder.setText(R.string.publish_click_count_tips).show();
    }

    /**
     * Sends 1 or 0 for the requested state, then applies the server's returned value rather than
     * the requested one, so a refused change leaves the flag as the server reports it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPublishCreateViewEvent(CreateViewEvent event) {
        ApiHelper.setToBeContinued(collectionUuid, event.toBeContinued ? 1 : 0, new ApiCallback<UgcCollectionResponse>() {
            @Override
            public void onSuccess(UgcCollectionResponse result) {
                if (result != null) {
                    PublishDetailAdapter detailAdapter = getAdapter();
                    boolean toBeContinued = result.getUgc_collection().isTo_be_continued();
                    // This relies on adapter.collection having been set by a successful collection
                    // load, since it writes into that object rather than replacing it.
                    detailAdapter.collection.setTo_be_continued(toBeContinued);
                    detailAdapter.c(0);
                    // The flag is written both into the collection object and through
                    // setToBeContinued, matching how collectionCallback sets it after a load.
                    getAdapter().setToBeContinued(result.getUgc_collection().isTo_be_continued());
                }
            }

            @Override
            public void onError(ApiError apiError) {
                ToastUtils.show(apiError.getMsg(), Toast.LENGTH_SHORT);
            }
        });
    }

}
