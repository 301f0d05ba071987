/*
 * Shows a read-only preview of a story being published, either loaded from the server by uuid or
 * built from the local publish draft held by PublishManager. Both sources are converted by
 * buildPreviewStory into a StoryDetailBean that StoryAdapter displays one dialog at a time, with
 * the progress bar tracking how far the reader is. A tap reveals the next dialog, and a long press
 * starts an auto-read loop in which AutoReadHandler and autoReadCallback keep rescheduling each
 * other. The autoReading field holds the wanted state: onPause clears pending handler messages and
 * onResume reapplies that state. The share button shares the known uuid, or without one first asks
 * the server for a preview story of the draft collection and shares that story's uuid.
 */
package com.velvoto.crucio.ui.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.velvoto.crucio.R;
import unnamed.CharacterBean;
import com.velvoto.crucio.bean.CollectionBean;
import com.velvoto.crucio.bean.DialogBean;
import com.velvoto.crucio.bean.ImageBean;
import com.velvoto.crucio.bean.StoryBean;
import com.velvoto.crucio.bean.StoryDetailBean;
import com.velvoto.crucio.bean.internal.DialogComposite;
import com.velvoto.crucio.bean.internal.ParsableBean;
import com.velvoto.crucio.bean.internal.StoryComposite;
import com.velvoto.crucio.bean.publish.PreviewStoryResponse;
import com.velvoto.crucio.bean.publish.PublishCharacterBean;
import com.velvoto.crucio.bean.publish.PublishDialogBean;
import com.velvoto.crucio.bean.publish.PublishDialogExtendBean;
import com.velvoto.crucio.bean.publish.PublishImageBean;
import com.velvoto.crucio.events.ShowPhotoEvent;
import com.velvoto.crucio.instances.PublishManager;
import com.velvoto.crucio.network.ApiError;
import com.velvoto.crucio.network.StoryApi;
import com.velvoto.crucio.network.callback.ResponseCallback;
import com.velvoto.crucio.tools.ToastUtil;
import com.velvoto.crucio.ui.PhotoViewActivity;
import com.velvoto.crucio.ui.base.BaseActivity;
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment;
import com.velvoto.crucio.ui.dialog.share.ShareDialogFragment;
import com.velvoto.crucio.view.adapter.StoryAdapter;

import li.etc.skycommons.eventbus.EventBusHelper;
import li.etc.common.fragment.FragmentHelper;
import li.etc.common.view.ViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class PublishPreviewActivity extends BaseActivity {
    /**
     * Read from the "bundle_uuid" extra. When it is null or empty, the content comes from the
     * local draft and sharing must first fetch a uuid.
     */
    String uuid;
    private Toolbar toolbar;
    private View clickGuide;
    private ProgressBar progressBar;
    private StoryAdapter adapter;
    private ImageView autoReadView;
    private LinearLayoutManager layoutManager;
    /**
     * Created in onCreate before onResume or any gesture reaches setAutoReading, which uses it.
     */
    private PublishPreviewActivity.AutoReadHandler autoReadHandler;
    private RecyclerView recyclerView;
    /**
     * The wanted auto-read state, kept apart from the handler's flag so it survives onPause
     * removing every queued message.
     */
    private boolean autoReading;
    /**
     * Last delay reported by the adapter through onDialogShown, read by the next auto-read step.
     */
    private long autoReadDelay = 3000L;
    /**
     * Pixel offset from the top used whenever the adapter asks for a position to be scrolled into
     * view.
     */
    private int scrollOffset;
    private boolean toolbarVisible = true;
    /**
     * Used only when a uuid is present. The response's dialogs and collection style are converted
     * and shown, and the progress max becomes the dialog count, so updateProgress reaches full on
     * the last dialog.
     */
    private ResponseCallback<PreviewStoryResponse> loadCallback = new ResponseCallback<PreviewStoryResponse>() {
        @Override
        public void onSuccess(PreviewStoryResponse result) {
            if (result != null) {
                StoryDetailBean story = PublishPreviewActivity.buildPreviewStory(result.dialogs, result.collection.getStyle());
                PublishPreviewActivity.this.getAdapter().setStory(story, null);
                PublishPreviewActivity.this.progressBar.setMax(story.storyComposite.story.getDialog_count());
            }

        }

        @Override
        public ParsableBean newBean() {
            return new PreviewStoryResponse();
        }

        @Override
        public void onFailure(ApiError error) {
            ToastUtil.show(error.getMsg(), 0);
        }

        @Override
        public void onStart() {
            // The loading dialog covers the whole request and is removed in onFinish, whatever the
            // outcome.
            LoadingDialogFragment.newInstance(true).showDialog(PublishPreviewActivity.this.getSupportFragmentManager());
        }

        @Override
        public void onFinish() {
            LoadingDialogFragment.dismissDialog(PublishPreviewActivity.this.getSupportFragmentManager());
        }
    };
    /**
     * Used only by the share button when no uuid is known; the uuid of the story the server
     * returns is the one shared.
     */
    ResponseCallback<PreviewStoryResponse> shareCallback = new ResponseCallback<PreviewStoryResponse>() {
        @Override
        public void onSuccess(PreviewStoryResponse loadPreviewStoryResponse) {
            FragmentHelper.showDialog(ShareDialogFragment.newInstance(false, "", loadPreviewStoryResponse.story.getUuid(), "ugc_preview"),
                    ShareDialogFragment.class, PublishPreviewActivity.this.getSupportFragmentManager());
        }

        @Override
        public ParsableBean newBean() {
            return new PreviewStoryResponse();
        }

        @Override
        public void onFailure(ApiError error) {
            ToastUtil.show(error.getMsg(), 0);
        }
    };
    /**
     * One auto-read step: reveal the next dialog, then queue the following step. The wait is at
     * least 1300 ms; for example, a reported 800 ms gives 1300 ms and 3000 ms stays 3000 ms. The
     * chain runs until setAutoReading(false) clears the queue.
     */
    private PublishPreviewActivity.AutoReadCallback autoReadCallback = new PublishPreviewActivity.AutoReadCallback() {
        @Override
        public void onAutoRead() {
            PublishPreviewActivity.this.getAdapter().showNext(false);
            long delay = Math.max(1300L, PublishPreviewActivity.this.autoReadDelay);
            PublishPreviewActivity.this.autoReadHandler.sendEmptyMessageDelayed(100, delay);
        }
    };

    /**
     * With an empty uuid no extra is stored, so the preview is built from the local draft.
     */
    public static void start(Context context) {
        startWithUuid(context, "");
    }

    public static void startWithUuid(Context context, String uuid) {
        Intent intent = new Intent(context, PublishPreviewActivity.class);
        intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 2);
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(uuid)) {
            bundle.putString("bundle_uuid", uuid);
        }

        // A bundle is always attached, even when empty, so getExtras() in onCreate returns a
        // bundle for launches made through these methods.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Flag 128 is FLAG_KEEP_SCREEN_ON, so the screen stays on while the preview is read or
        // auto-read.
        this.getWindow().addFlags(128);
        this.setContentView(R.layout.activity_publish_story_preview);
        this.uuid = this.getIntent().getExtras().getString("bundle_uuid");
        this.autoReadHandler = new PublishPreviewActivity.AutoReadHandler(this.autoReadCallback);
        this.scrollOffset = ViewUtil.getDimensionPixelSize(this, R.dimen.mtrl_space_72);
        this.clickGuide = this.findViewById(R.id.story_click_guide);
        // The guide hides itself (GONE) and reveals the next dialog, just like a tap on the list.
        this.clickGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublishPreviewActivity.this.clickGuide.setVisibility(8);
                PublishPreviewActivity.this.getAdapter().showNext(true);
            }
        });
        this.autoReadView = (ImageView) this.findViewById(R.id.story_auto_read_view);
        this.progressBar = (ProgressBar) this.findViewById(R.id.progress_bar);
        this.toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublishPreviewActivity.this.onBackPressed();
            }
        });
        this.toolbar.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(PublishPreviewActivity.this.uuid)) {
                    FragmentHelper.showDialog(ShareDialogFragment.newInstance(false, "", PublishPreviewActivity.this.uuid, "ugc_preview"),
                            ShareDialogFragment.class, PublishPreviewActivity.this.getSupportFragmentManager());
                } else {
                    // No uuid yet: the draft collection is previewed on the server and
                    // shareCallback opens the share dialog with the returned story's uuid.
                    StoryApi.previewCollectionStory(PublishManager.getInstance().getCollectionUuid(), PublishPreviewActivity.this.shareCallback);
                }

            }
        });
        this.recyclerView = (RecyclerView) this.findViewById(R.id.recycler_view);
        this.layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(this.layoutManager);
        RecyclerView.ItemAnimator animator = this.recyclerView.getItemAnimator();
        // With change animations off, items updated through change notifications redraw in place
        // instead of cross-fading.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        this.recyclerView.setAdapter(this.getAdapter());
        this.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            private GestureDetector gestureDetector;

            {
                this.gestureDetector = new GestureDetector(PublishPreviewActivity.this, PublishPreviewActivity.this.new GestureListener());
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event goes to the detector, but returning false leaves the RecyclerView
                // free to scroll as usual.
                this.gestureDetector.onTouchEvent(event);
                return false;
            }
        });
        if (!TextUtils.isEmpty(this.uuid)) {
            StoryApi.previewStory(this.uuid, this.loadCallback);
        } else {
            // Draft path, run synchronously with no loading dialog: dialogs and style come from
            // PublishManager's current draft.
            StoryDetailBean story = buildPreviewStory(PublishManager.getInstance().getPublishDialogExtendList(), PublishManager.getInstance().getPublishCollectionBean().getStyle());
            this.getAdapter().setStory(story, null);
            this.progressBar.setMax(story.storyComposite.story.getDialog_count());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBusHelper.register(this);
        // If auto-read was on before the pause, this sends an immediate message and restarts the
        // loop, since onPause removed the pending ones.
        this.setAutoReading(this.autoReading);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        // Stops the auto-read chain while paused without touching autoReading, which onResume
        // reads.
        this.autoReadHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Each entry must carry a non-null dialog and character. A dialog's index is its list position
     * and an image is copied only when present. The story gets index 0, the given style and a
     * dialog count equal to the list size. An empty list yields a story with no dialogs and a
     * progress max of 0.
     */
    public static StoryDetailBean buildPreviewStory(List<PublishDialogExtendBean> publishDialogExtendList, int style) {
        StoryDetailBean storyDetailBean = new StoryDetailBean();
        List<DialogComposite> dialogBeans = new ArrayList();

        for(int i = 0; i < publishDialogExtendList.size(); ++i) {
            DialogBean dialog = new DialogBean();
            PublishDialogBean publishDialogBean = publishDialogExtendList.get(i).dialog;
            PublishCharacterBean publishCharacterBean = publishDialogExtendList.get(i).character;
            PublishImageBean publishImageBeanDB = publishDialogBean.getImage();
            dialog.setIndex(i);
            dialog.setText(publishDialogBean.getText());
            dialog.setCharacter_uuid(publishCharacterBean.getUuid());
            dialog.setType(publishDialogBean.getType());
            if (publishImageBeanDB != null) {
                ImageBean image = new ImageBean();
                image.setUuid(publishImageBeanDB.getUuid());
                image.setWidth(publishImageBeanDB.getWidth());
                image.setHeight(publishImageBeanDB.getHeight());
                dialog.setImage(image);
            }

            // A new character bean is made for each dialog, so a character that speaks twice
            // becomes two separate objects.
            dialogBeans.add(new DialogComposite(dialog, buildLocalCharacter(publishCharacterBean)));
        }

        StoryBean storyBean = new StoryBean();
        // The footer reports a single story that is not to be continued.
        CollectionBean footer = new CollectionBean();
        footer.setTo_be_continued(false);
        footer.setStory_count(1);
        storyBean.setIndex(0);
        storyBean.setStyle(style);
        storyBean.setDialog_count(publishDialogExtendList.size());
        storyDetailBean.storyComposite = new StoryComposite(storyBean, null, footer);
        storyDetailBean.dialogComposites = dialogBeans;
        return storyDetailBean;
    }

    /**
     * Only role, avatar uuid, name and uuid are carried over to the display character.
     */
    private static CharacterBean buildLocalCharacter(PublishCharacterBean publishCharacterBean) {
        CharacterBean dialogBean = new CharacterBean();
        dialogBean.setRole(publishCharacterBean.getRole());
        dialogBean.setAvatar_uuid(publishCharacterBean.getAvatar_uuid());
        dialogBean.setName(publishCharacterBean.getName());
        dialogBean.setUuid(publishCharacterBean.getUuid());
        return dialogBean;
    }

    /**
     * Created lazily, so onCreate, the load callback and the click handlers all share one adapter
     * and its ReaderListener.
     */
    protected final StoryAdapter getAdapter() {
        if (this.adapter == null) {
            this.adapter = new StoryAdapter(new PublishPreviewActivity.ReaderListener(), false, true, true);
        }

        return this.adapter;
    }

    /**
     * Both branches set the handler flag and clear its queue, so repeated calls never leave two
     * message chains running. Starting sends a message at once, so the first step has no delay,
     * shows the indicator and hides the guide. Stopping makes the indicator INVISIBLE, which keeps
     * its layout space.
     */
    private void setAutoReading(boolean starting) {
        if (starting) {
            this.autoReadHandler.autoReadEnabled = true;
            this.autoReadHandler.removeCallbacksAndMessages(null);
            this.autoReadHandler.sendEmptyMessage(100);
            this.autoReadView.setVisibility(0);
            this.clickGuide.setVisibility(8);
        } else {
            this.autoReadHandler.autoReadEnabled = false;
            this.autoReadHandler.removeCallbacksAndMessages(null);
            this.autoReadView.setVisibility(4);
        }

    }

    @Subscribe
    public void showPhotoEvent(ShowPhotoEvent event) {
        // Photo taps are ignored while list items are still animating.
        if (!this.recyclerView.isAnimating()) {
            PhotoViewActivity.startWithFullscreen(this, event.photos, event.index, event.viewRect, false);
        }

    }

    // The toolbar is only hidden when the content can actually scroll.
    private void toggleToolbar(boolean show) {
        // The toolbarVisible check stops repeated calls from restarting the 200 ms slide; hiding
        // moves the toolbar up by its own height.
        if (show && !this.toolbarVisible) {
            this.toolbarVisible = true;
            this.toolbar.animate().translationY(0.0F).setDuration(200L).start();
        } else if (!show && this.toolbarVisible && this.recyclerView.computeVerticalScrollRange() - this.recyclerView.computeVerticalScrollExtent() != 0) {
            this.toolbarVisible = false;
            this.toolbar.animate().translationY(-this.toolbar.getHeight()).setDuration(200L).start();
        }

    }

    /**
     * Adapter callbacks for the preview. Only scrolling, progress, auto-read timing, video and
     * story end are handled, and isEditMode is false, so click callbacks do nothing.
     */
    protected final class ReaderListener implements StoryAdapter.Listener {
        @Override
        public void scrollTo(int position) {
            PublishPreviewActivity.this.layoutManager.scrollToPositionWithOffset(position, PublishPreviewActivity.this.scrollOffset);
        }

        @Override
        public void updateProgress(int position) {
            // Positions start at zero, so the progress equals the number of dialogs shown: with 10
            // dialogs, position 9 sets 10, the max.
            PublishPreviewActivity.this.progressBar.setProgress(position + 1);
        }

        @Override
        public void onLockChanged(boolean locked) {
        }

        @Override
        public boolean isEditMode() {
            return false;
        }

        @Override
        public void onAvatarClick(int position) {
        }

        @Override
        public void onImageClick(int position) {
        }

        @Override
        public void onDialogLongClick(DialogComposite dialog, int position) {
        }

        @Override
        public void onDialogClick(int position, DialogComposite dialog) {
        }

        @Override
        public void onFooterClick() {
        }

        @Override
        public void onDialogShown(long delay, boolean willPlayVideo) {
            // The next onAutoRead step uses this value, raised to 1300 ms if it is lower.
            PublishPreviewActivity.this.autoReadDelay = delay;
            if (willPlayVideo) {
                // Before a video plays, the toolbar slides away, but only if the list can scroll.
                PublishPreviewActivity.this.toggleToolbar(false);
            }

        }

        @Override
        public void onStoryFinished() {
            // At the end, the field and the handler are both switched off, so onResume does not
            // restart auto-read, and the guide stays hidden.
            PublishPreviewActivity.this.setAutoReading(PublishPreviewActivity.this.autoReading = false);
            PublishPreviewActivity.this.clickGuide.setVisibility(8);
        }
    }

    /**
     * Stops auto-read on any touch and advances the story only on a tap that did not interrupt
     * auto-read.
     */
    final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private boolean stoppedOnDown;

        @Override
        public boolean onDown(MotionEvent e) {
            // Records whether this touch interrupted auto-read. Auto-read stops on every down
            // event, scroll starts included.
            this.stoppedOnDown = PublishPreviewActivity.this.autoReading;
            if (PublishPreviewActivity.this.autoReading) {
                PublishPreviewActivity.this.setAutoReading(PublishPreviewActivity.this.autoReading = false);
            }

            return super.onDown(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap that stopped auto-read only stops it. Without stoppedOnDown, that same tap
            // would also reveal the next dialog.
            if (this.stoppedOnDown || PublishPreviewActivity.this.autoReading) {
                PublishPreviewActivity.this.setAutoReading(PublishPreviewActivity.this.autoReading = false);
            } else {
                PublishPreviewActivity.this.getAdapter().showNext(true);
            }

            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // onDown of this same gesture has already stopped auto-read, so a long press always
            // ends in a fresh start.
            PublishPreviewActivity.this.setAutoReading(PublishPreviewActivity.this.autoReading = true);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // A negative distanceY means the finger moved down and the list is heading toward its
            // top, so the toolbar comes back. False leaves the scroll unconsumed.
            if (distanceY < 0.0F) {
                PublishPreviewActivity.this.toggleToolbar(true);
            }

            return false;
        }
    }

    private interface AutoReadCallback {
        void onAutoRead();
    }

    /**
     * A static class, so it holds only the callback and no reference to the activity itself.
     */
    private static final class AutoReadHandler extends Handler {
        private PublishPreviewActivity.AutoReadCallback callback;
        boolean autoReadEnabled = true;

        public AutoReadHandler(PublishPreviewActivity.AutoReadCallback callback) {
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            // The flag is read when each message arrives, so a message that is already being
            // delivered after auto-read stops does nothing.
            if (this.autoReadEnabled) {
                this.callback.onAutoRead();
            }

        }
    }
}
