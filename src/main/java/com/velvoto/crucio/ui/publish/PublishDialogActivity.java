package com.velvoto.crucio.ui.publish;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.PopupWindowCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.event.publish.DialogEditorEvent;
import com.velvoto.crucio.event.publish.PublishUpdateImageFailedEvent;
import com.velvoto.crucio.manager.PreferenceHelper;
import com.velvoto.crucio.manager.PublishManager;
import com.velvoto.crucio.model.base.ListParams;
import com.velvoto.crucio.model.publish.DialogExtendItem;
import com.velvoto.crucio.model.publish.DialogImage;
import com.velvoto.crucio.model.publish.DialogItem;
import com.velvoto.crucio.model.publish.PublishCharacter;
import com.velvoto.crucio.model.publish.PublishExtra;
import com.velvoto.crucio.model.publish.PublishResult;
import com.velvoto.crucio.model.publish.PublishStory;
import com.velvoto.crucio.model.publish.SuggestCharactersResponse;
import com.velvoto.crucio.model.publish.UgcCollection;
import com.velvoto.crucio.network.ApiError;
import com.velvoto.crucio.network.ApiHelper;
import com.velvoto.crucio.network.callback.ApiCallback;
import com.velvoto.crucio.network.callback.LoadCallback;
import com.velvoto.crucio.recycler.adapter.PublishCharacterAdapter;
import com.velvoto.crucio.recycler.adapter.PublishDialogAdapter;
import com.velvoto.crucio.recycler.decoration.GridItemDecoration;
import com.velvoto.crucio.task.ImageSizeTask;
import com.velvoto.crucio.tools.EditTextUtil;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.base.BaseActivity;
import com.velvoto.crucio.ui.crop.CropConfig;
import com.velvoto.compose.theme.ui.LoadingDialog;
import com.velvoto.crucio.ui.dialog.publish.EditorGuideDialog;
import com.velvoto.crucio.ui.dialog.publish.PublishSuccessDialog;
import com.velvoto.crucio.ui.dialog.publish.SendGuideDialog;
import com.velvoto.crucio.ui.publish.upload.ImageUploadProcessor;
import com.velvoto.crucio.view.widget.EmptyView;

import java.util.List;

import li.etc.mediapicker.PickerActivity;
import li.etc.net.HttpClient;
import li.etc.utils.app.FragmentUtil;
import li.etc.utils.app.TaskUtil;
import li.etc.utils.collection.CollectionUtil;
import li.etc.utils.event.EventBusUtil;
import li.etc.utils.text.StringUtil;
import li.etc.utils.view.ViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnClickListener itself, so every toolbar and input button registered in onCreate is
 * handled by the single onClick switch on view id.
 */
public class PublishDialogActivity extends BaseActivity implements View.OnClickListener {
    private PublishDialogAdapter dialogAdapter;
    private PublishCharacterAdapter characterAdapter;
    private TextView wordCountView;
    private EmptyView emptyView;
    EditText editText;
    private DialogPopupMenu popupMenu;
    private ImageView uploadPhotoView;
    /**
     * Uuid of the story being edited, or null for a new story; when it is empty, leaving always
     * asks for confirmation, even if nothing changed.
     */
    private String storyUuid;
    private LinearLayoutManager dialogLayoutManager;
    /**
     * Image item to replace when the next picked or reloaded image arrives; null means the image
     * is inserted as a new item instead. The upload button clears it, while the item menu and the
     * resend sheet set it.
     */
    private DialogItem pendingImageItem;
    private ImageUploadProcessor imageProcessor;
    /**
     * Index into the manager's character list for new lines and images; updateViews resets it to 0
     * when it falls outside the list.
     */
    private int selectedCharacterPosition = 0;
    /**
     * Created on the thread running the activity, so the delayed selection posted in
     * dialogEditorEvent runs on the UI thread.
     */
    private Handler mainHandler = new Handler();
    /**
     * Set in onActivityResult and consumed in onResume, so the send guide dialog is shown once the
     * activity has resumed rather than inside the result callback.
     */
    private boolean showSendGuide = false;
    /**
     * Set on the first adapter change; together with a missing storyUuid it decides whether cancel
     * and back ask before discarding.
     */
    private boolean dialogChanged;
    View sendView;
    /**
     * Number of list changes since the last successful background save; autosave fires once it
     * passes 5.
     */
    private int sendCount;
    /**
     * Shared by all background saves, so its inRequest flag stops a second save from starting
     * while one is still running.
     */
    private PublishDialogActivity.RequestStateCallback autoSaveCallback = new PublishDialogActivity.RequestStateCallback();
    /**
     * Kept in a field so the loading dialog's cancel listener can cancel the running size task.
     */
    private ImageSizeTask loadImageTask;
    /**
     * 60dp in pixels, computed in onCreate and used as the offset when onDialogAdded scrolls back
     * to the first item.
     */
    private int scrollOffset;
    /**
     * Passed through to PublishSuccessDialog after a publish; read from the intent, where start
     * always puts it.
     */
    boolean goDetailFinished;

    /**
     * Opens a blank editor; the story and collection uuids are null, so onCreate takes the reset
     * branch.
     */
    public static void start(Activity activity) {
        PublishDialogActivity.start(activity, null, null, true);
    }

    public static void start(Activity activity, String storyUuid, String collectionUuid) {
        PublishDialogActivity.start(activity, storyUuid, collectionUuid, true);
    }

    /**
     * Empty uuids are left out of the intent, so onCreate reads null for them and falls through to
     * the next branch. The activity is started for a result so that a successful publish can
     * return the new story's uuid.
     */
    public static void start(Activity activity, String storyUuid, String collectionUuid, boolean goDetailFinished) {
        Intent intent = new Intent(activity, PublishDialogActivity.class);
        intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1);
        if (!TextUtils.isEmpty(storyUuid)) {
            intent.putExtra("bundle_story_uuid", storyUuid);
        }
        if (!TextUtils.isEmpty(collectionUuid)) {
            intent.putExtra("bundle_collection_uuid", collectionUuid);
        }
        intent.putExtra("bundle_go_detail_finished", goDetailFinished);
        activity.startActivityForResult(intent, 74);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_dialog);
        // Only one of the two uuids is used: a story uuid takes priority over a collection uuid.
        storyUuid = getIntent().getStringExtra("bundle_story_uuid");
        String collectionUuid = getIntent().getStringExtra("bundle_collection_uuid");
        goDetailFinished = getIntent().getBooleanExtra("bundle_go_detail_finished", false);

        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.preview).setOnClickListener(this);
        findViewById(R.id.done).setOnClickListener(this);
        wordCountView = findViewById(R.id.publish_word_count);
        findViewById(R.id.character_manager_view).setOnClickListener(this);

        sendView = findViewById(R.id.dialog_send_view);
        sendView.setOnClickListener(this);
        uploadPhotoView = findViewById(R.id.publish_upload_photo_view);
        uploadPhotoView.setOnClickListener(this);

        editText = findViewById(R.id.dialog_edit_text_view);
        EditTextUtil.setup(editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Enables send only when the trimmed text is non-empty; for example, "   " trims
                // to empty and disables it. Clearing the field after a send disables it again
                // through this watcher.
                boolean enable = !TextUtils.isEmpty(StringUtil.trim(editable.toString()));
                sendView.setEnabled(enable);
            }
        });

        RecyclerView characterView = findViewById(R.id.character_recycler_view);
        RecyclerView.ItemAnimator characterViewItemAnimator = characterView.getItemAnimator();
        // Change animations are turned off so that rebinding a changed item (a selection or upload
        // state) updates in place without a cross-fade.
        if (characterViewItemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) characterViewItemAnimator).setSupportsChangeAnimations(false);
        }
        // The decoration's span count of 3 matches the 3-column GridLayoutManager on the next
        // line.
        characterView.addItemDecoration(new GridItemDecoration(3, ViewUtil.dp2px(this, 9f)));
        characterView.setLayoutManager(new GridLayoutManager(this, 3));
        characterView.setAdapter(getCharacterAdapter());

        RecyclerView dialogView = findViewById(R.id.recycler_view);
        RecyclerView.ItemAnimator dialogViewItemAnimator = dialogView.getItemAnimator();
        if (dialogViewItemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) dialogViewItemAnimator).setSupportsChangeAnimations(false);
        }
        dialogLayoutManager = new LinearLayoutManager(this);
        // Fills the list from the bottom, so a short list sits against the input area and new
        // items appear at the end.
        dialogLayoutManager.setStackFromEnd(true);
        dialogView.setLayoutManager(dialogLayoutManager);
        dialogView.setAdapter(getDialogAdapter());
        dialogView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 1 is RecyclerView's dragging state: once the user starts dragging the
                // list, the keyboard is hidden and the input loses focus.
                if (newState == 1) {
                    ViewUtil.hideSoftInput(editText);
                    editText.clearFocus();
                }
            }
        });

        emptyView = findViewById(R.id.empty_view);

        popupMenu = new DialogPopupMenu(this);

        scrollOffset = ViewUtil.dp2px(App.getContext(), 60f);

        // Existing story: loadCallback stores the loaded result and calls updateViews, or finishes
        // the screen on error.
        if (!TextUtils.isEmpty(storyUuid)) {
            ApiHelper.loadStory(storyUuid, loadCallback);
        } else if (!TextUtils.isEmpty(collectionUuid)) {
            // Collection start: a fresh story is created and old dialog items are dropped, but the
            // character list is left for the suggestion response to replace.
            PublishManager publishManager = PublishManager.getInstance();
            publishManager.story = new PublishStory();
            if (!CollectionUtil.isEmpty(publishManager.publishDialogExtendList)) {
                publishManager.publishDialogExtendList.clear();
            }
            HttpClient.enqueue(ApiHelper.createRequest(String.format("/v2/ugc/collection/%s/suggest_characters", collectionUuid)),
                    new PublishDialogActivity.CollectionLoadCallback());
        } else {
            // Blank start: every piece of shared editor state is reset before updateViews, so
            // nothing from an earlier session leaks in.
            PublishManager publishManager = PublishManager.getInstance();
            if (!CollectionUtil.isEmpty(publishManager.characterList)) {
                publishManager.characterList.clear();
            }
            if (!CollectionUtil.isEmpty(publishManager.publishDialogExtendList)) {
                publishManager.publishDialogExtendList.clear();
            }
            publishManager.story = new PublishStory();
            publishManager.collection = new UgcCollection();
            publishManager.extra = new PublishExtra();
            updateViews();
        }

        // Started here and released in onDestroy; loadImage hands it each image, and its results
        // come back through TextImageSendListener.
        imageProcessor = new ImageUploadProcessor(new PublishDialogActivity.TextImageSendListener());
        imageProcessor.start();
    }

    /**
     * Created lazily because both onCreate and updateViews may ask for it first. Selecting a
     * character hides the photo button when that character's role is 0 and shows it otherwise;
     * with an empty list the visibility is left unchanged.
     */
    public PublishCharacterAdapter getCharacterAdapter() {
        if (characterAdapter == null) {
            characterAdapter = new PublishCharacterAdapter(new PublishCharacterAdapter.OnItemSelectListener() {
                @Override
                public void onItemSelect(int position) {
                    selectedCharacterPosition = position;
                    List<PublishCharacter> characterList = PublishManager.getInstance().getCharacterList();
                    if (!CollectionUtil.isEmpty(characterList)) {
                        uploadPhotoView.setVisibility(characterList.get(selectedCharacterPosition).getRole() == 0 ? View.GONE : View.VISIBLE);
                    }
                }
            });
        }
        return characterAdapter;
    }

    public PublishDialogAdapter getDialogAdapter() {
        if (dialogAdapter == null) {
            dialogAdapter = new PublishDialogAdapter(new PublishDialogActivity.DialogAdapterListener());
        }
        return dialogAdapter;
    }

    /**
     * Counts characters rather than words: it sums the length of every non-empty item text, so
     * "hi" and "hello" give 7, and image items with no text add 0.
     */
    private static int countWords(List<DialogExtendItem> dialogExtendItems) {
        int wordCount = 0;
        for (DialogExtendItem dialogExtendItem : dialogExtendItems) {
            String text = dialogExtendItem.dialog.getText();
            if (!TextUtils.isEmpty(text)) {
                wordCount += text.length();
            }
        }
        return wordCount;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers so that the two @Subscribe methods receive posted events.
        EventBusUtil.register(this);

        if (showSendGuide) {
            showSendGuide = false;
            FragmentUtil.showDialog(SendGuideDialog.newInstance(), SendGuideDialog.class, getSupportFragmentManager());
        }
    }

    /**
     * Copies the manager's current character and dialog lists into the adapters and refreshes the
     * derived views; it is called after every load and whenever another screen may have changed
     * the shared lists.
     */
    final void updateViews() {
        List<PublishCharacter> characterList = PublishManager.getInstance().getCharacterList();
        List<DialogExtendItem> dialogExtendList = PublishManager.getInstance().getPublishDialogExtendList();
        getCharacterAdapter().setCharacterList(characterList);
        getDialogAdapter().setList(dialogExtendList);

        // Clamps the selection after characters were removed: with 3 characters and position 4, 4
        // > 2 resets it to 0; an empty list gives 0 > -1 and also resets to 0.
        if (selectedCharacterPosition > characterList.size() - 1) {
            selectedCharacterPosition = 0;
            getCharacterAdapter().setSelectedPosition(selectedCharacterPosition);
        }

        wordCountView.setText(App.getContext().getString(R.string.publish_story_word_count_format, countWords(dialogExtendList)));

        emptyView.setVisibility(CollectionUtil.isEmpty(dialogExtendList) ? View.VISIBLE : View.GONE);

        boolean hasCharacters = PublishManager.getInstance().hasCharacters();
        // With no characters nothing can be sent, so the character manager opens straight away.
        if (!hasCharacters) {
            CharacterManagerLauncher.start(this, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().b(this);
    }

    @Override
    public void onBackPressed() {
        // A new story (no uuid) or a changed one asks before discarding; an unchanged existing
        // story closes directly.
        if (dialogChanged || TextUtils.isEmpty(storyUuid)) {
            createExitDialog().show();
        } else {
            clearAndFinish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                if (dialogChanged || TextUtils.isEmpty(storyUuid)) {
                    createExitDialog().show();
                } else {
                    clearAndFinish();
                }
                break;
            case R.id.preview:
                PublishPreviewActivity.start(this);
                break;
            case R.id.done:
                // Publishing an empty list only shows a toast; otherwise the full manager state is
                // saved with publishCallback, which shows a loading dialog and, on success, the
                // success dialog.
                if (CollectionUtil.isEmpty(PublishManager.getInstance().getPublishDialogExtendList())) {
                    ToastUtils.showRes(R.string.publish_dialog_empty);
                } else {
                    ApiHelper.saveStory(PublishManager.getInstance().buildPublishData(), publishCallback);
                }
                break;
            case R.id.character_manager_view:
                CharacterManagerLauncher.start(this, false);
                break;
            case R.id.dialog_send_view:
                String text = editText.getText().toString().trim();
                List<PublishCharacter> characterList = PublishManager.getInstance().getCharacterList();
                // Requires trimmed text, a non-negative selection and at least one character; the
                // line is added for the selected character, passing -1 as the position, the same
                // value loadImage uses for freshly picked images.
                if (!TextUtils.isEmpty(text)
                        && selectedCharacterPosition >= 0
                        && !CollectionUtil.isEmpty(characterList)) {
                    getDialogAdapter().insertText(text, characterList.get(selectedCharacterPosition), -1);
                    editText.getText().clear();
                }
                break;
            case R.id.publish_upload_photo_view:
                // Clearing pendingImageItem makes the picked image a new item rather than a
                // replacement.
                pendingImageItem = null;
                PickerActivity.start(this, CropConfig.create(false));
                break;
            default:
                break;
        }
    }

    /**
     * Confirming exit goes through clearAndFinish; the cancel button has no listener and only
     * closes the alert.
     */
    private AlertDialog createExitDialog() {
        return new AlertDialog.Builder(this)
                .a(R.string.publish_dialog_exit_message)
                .a(R.string.exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearAndFinish();
                    }
                })
                .b(R.string.cancel, null)
                .b();
    }

    /**
     * Clears only the shared dialog list, so the next editor session does not see these items;
     * characters and the story object are left as they are.
     */
    public final void clearAndFinish() {
        PublishManager.getInstance().getPublishDialogExtendList().clear();
        finish();
    }

    /**
     * Base callback for loading and saving a story: it shows a blocking loading dialog for the
     * request, shows error messages as a toast, and stores any non-null result in the manager.
     * Subclasses extend saveResult to refresh the screen.
     */
    class DialogRequestCallback extends LoadCallback<PublishResult> {
        @Override
        public void onSuccess(PublishResult response) {
            saveResult(response);
        }

        @Override
        public final ListParams createModel() {
            return new PublishResult();
        }

        @Override
        public void onError(ApiError<PublishResult> error) {
            ToastUtils.show(error.getMsg());
        }

        @Override
        public void onStart() {
            LoadingDialog.create(true).show(getSupportFragmentManager());
        }

        @Override
        public void onFinish() {
            LoadingDialog.dismiss(getSupportFragmentManager());
        }

        public void saveResult(PublishResult result) {
            if (result != null) {
                PublishManager.getInstance().setPublishResult(result);
            }
        }
    }

    /**
     * Used for the initial story load; a failed load closes the editor, because there is nothing
     * to edit.
     */
    private LoadCallback<PublishResult> loadCallback = new DialogRequestCallback() {
        @Override
        public void onError(ApiError<PublishResult> error) {
            super.onError(error);
            finish();
        }

        @Override
        public void saveResult(PublishResult result) {
            super.saveResult(result);
            updateViews();
        }
    };

    /**
     * Used for the done button; on success it refreshes the views, returns the new story uuid as
     * "bundle_new_story_uuid" to the caller, and shows the success dialog with the story and
     * collection uuids.
     */
    private LoadCallback<PublishResult> publishCallback = new DialogRequestCallback() {
        @Override
        public void saveResult(PublishResult result) {
            super.saveResult(result);
            updateViews();
            Intent intent = new Intent();
            intent.putExtra("bundle_new_story_uuid", result.story.getUuid());
            setResult(RESULT_OK, intent);

            PublishSuccessDialog.show(PublishDialogActivity.this, result.story.getUuid(), result.collection.getUuid(), goDetailFinished);
        }
    };

    /**
     * Handles the item popup menu: 0 removes after confirmation, 1 edits (text in the editor,
     * images through the picker), and 2 and 3 open the editor with codes 3 and 4. Every branch
     * dismisses the popup.
     */
    private DialogPopupMenu.OnPopupMenuListener popupMenuListener = new DialogPopupMenu.OnPopupMenuListener() {
        @Override
        public void onMenuItemClick(final PopupWindow popupWindow, int position, final DialogExtendItem dialogExtendItem, int dialogPosition) {
            switch (position) {
                case 0:
                    new AlertDialog.Builder(PublishDialogActivity.this)
                            .a(R.string.publish_dialog_remove_message)
                            .b(R.string.cancel, null)
                            .a(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getDialogAdapter().remove(dialogExtendItem);
                                }
                            })
                            .b()
                            .show();
                    // The popup is dismissed right away; removal happens only if the alert is
                    // confirmed.
                    popupWindow.dismiss();
                    break;
                case 1:
                    switch (dialogExtendItem.dialog.getType()) {
                        case "text":
                            DialogEditorLauncher.start(PublishDialogActivity.this, dialogPosition, 5);
                            popupWindow.dismiss();
                            break;
                        case "image":
                            // Remembering the item makes loadImage replace this image once the
                            // picker returns, instead of inserting a new one.
                            pendingImageItem = dialogExtendItem.dialog;
                            PickerActivity.start(PublishDialogActivity.this, CropConfig.create(false));
                            popupWindow.dismiss();
                            break;
                        default:
                            popupWindow.dismiss();
                            break;
                    }
                    break;
                case 2:
                    DialogEditorLauncher.start(PublishDialogActivity.this, dialogPosition, 3);
                    popupWindow.dismiss();
                    break;
                case 3:
                    DialogEditorLauncher.start(PublishDialogActivity.this, dialogPosition, 4);
                    popupWindow.dismiss();
                    break;
                default:
                    popupWindow.dismiss();
                    break;
            }
        }

        // Clears the highlight that dialogEditorEvent set on the item when the menu opened.
        @Override
        public void onMenuDismiss(DialogExtendItem extendItem) {
            getDialogAdapter().setSelected(false, extendItem);
        }
    };

    /**
     * Loads the characters suggested for a collection; on success it stores the collection and the
     * characters and refreshes, while an error shows the message and closes the editor.
     */
    private final class CollectionLoadCallback extends ApiCallback<SuggestCharactersResponse> {
        @Override
        public void onSuccess(SuggestCharactersResponse response) {
            // A null response leaves the screen as it is, still without characters.
            if (response != null) {
                PublishManager.getInstance().collection = response.getUgc_collection();
                PublishManager.getInstance().setCharacterList(response.getCharacters());
                updateViews();
            }
        }

        @Override
        public void onStart() {
            LoadingDialog.create(true).show(getSupportFragmentManager());
        }

        @Override
        public void onFinish() {
            LoadingDialog.dismiss(getSupportFragmentManager());
        }

        @Override
        public void onError(ApiError<SuggestCharactersResponse> error) {
            ToastUtils.show(error.getMsg());
            finish();
        }
    }

    @Subscribe
    public void dialogEditorEvent(final DialogEditorEvent event) {
        popupMenu.setOnPopupMenuListener(popupMenuListener);
        View anchorView = event.anchorView;
        popupMenu.currentItem = event.item;
        popupMenu.currentPosition = event.position;
        PopupWindow popupWindow = popupMenu.popupWindow;
        if (!popupWindow.isShowing()) {
            // measure the content once so the popup can be centered above the anchor
            if (popupWindow.getWidth() == 0 && popupWindow.getHeight() == 0) {
                View contentView = popupWindow.getContentView();
                if (contentView.getWidth() == 0 && contentView.getHeight() == 0) {
                    contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    popupWindow.setWidth(contentView.getMeasuredWidth());
                    popupWindow.setHeight(contentView.getMeasuredHeight());
                }
            }
            // The popup is shown while not focusable and made focusable only after it is showing;
            // each update() applies the changed flag to the popup.
            popupWindow.setFocusable(false);
            popupWindow.update();
            // Centers horizontally: a 200px popup over a 100px anchor gives -(100 - 50) = -50.
            // Vertically it moves up by both heights, so an 80px popup over a 40px anchor gets
            // -120 and sits above the anchor instead of below it.
            int offsetX = -(popupWindow.getWidth() / 2 - anchorView.getWidth() / 2);
            int offsetY = -popupWindow.getHeight() - anchorView.getHeight();
            PopupWindowCompat.showAsDropDown(popupWindow, anchorView, offsetX, offsetY, Gravity.TOP);
            popupWindow.setFocusable(true);
            popupWindow.update();
        }
        // The highlight is applied 50ms later through the main handler rather than during the
        // event call itself.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getDialogAdapter().setSelected(true, event.item);
            }
        }, 50);
    }

    @Subscribe
    public void publishUpdateImageFailedEvent(final PublishUpdateImageFailedEvent event) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View checkView = View.inflate(this, R.layout.bottom_sheet_update_image, null);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cancel:
                        bottomSheetDialog.dismiss();
                        break;
                    case R.id.delete:
                        getDialogAdapter().remove(event.item);
                        break;
                    case R.id.resend:
                        // Resend marks the failed item as the one to replace and reloads it from
                        // its stored uri, so the same item goes through loadImage and is uploaded
                        // again.
                        pendingImageItem = event.item.dialog;
                        Uri uri = Uri.parse(pendingImageItem.getImage().getUriString());
                        loadImage(uri, -1);
                        break;
                    default:
                        break;
                }
                if (bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                }
            }
        };

        checkView.findViewById(R.id.delete).setOnClickListener(onClickListener);
        checkView.findViewById(R.id.resend).setOnClickListener(onClickListener);
        checkView.findViewById(R.id.cancel).setOnClickListener(onClickListener);

        bottomSheetDialog.setContentView(checkView);

        // The sheet's behavior is looked up on the parent that setContentView placed checkView
        // into, so this must run after setContentView.
        View view = (View) checkView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(view);
        // measure(0, 0) measures with unspecified specs, so the measured height used on the next
        // line is the content's natural height.
        checkView.measure(0, 0);
        behavior.a(checkView.getMeasuredHeight());
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
        layoutParams.c = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        view.setLayoutParams(layoutParams);

        bottomSheetDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // On OK the send guide is queued for onResume unless it was already completed, and the
            // lists are refreshed; otherwise the editor closes if there are still no characters to
            // write with.
            case 64:
                if (resultCode == RESULT_OK) {
                    showSendGuide = !PreferenceHelper.getInstance().getBoolean("publish_send_guide_completed");
                    updateViews();
                } else {
                    if (!PublishManager.getInstance().hasCharacters()) {
                        finish();
                    }
                }
                break;
            case 72:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            case 65:
                if (resultCode == RESULT_OK && data != null) {
                    // Both positions default to -1 when missing; the list is refreshed first so
                    // that the character index refers to the updated character list.
                    int dialogPosition = data.getExtras().getInt("bundle_position", -1);
                    int characterPosition = data.getExtras().getInt("bundle_character_position", -1);

                    updateViews();
                    getCharacterAdapter().setSelectedPosition(characterPosition);

                    // A cropped image url means an image result: pendingImageItem is cleared, so
                    // the image is inserted as a new item at dialogPosition.
                    String croppedUrl = data.getExtras().getString("bundle_url");
                    if (croppedUrl != null) {
                        pendingImageItem = null;
                        loadImage(Uri.parse(croppedUrl), dialogPosition);
                    } else {
                        String text = data.getExtras().getString("bundle_text");
                        int type = data.getExtras().getInt("bundle_type", -1);
                        PublishCharacter character = PublishManager.getInstance().getCharacterList().get(characterPosition);
                        if (character != null) {
                            // Type codes match those this activity passes to DialogEditorLauncher:
                            // 5 from editing a text item rewrites that item, while 3 and 4 from
                            // menu positions 2 and 3 insert a new line at dialogPosition.
                            switch (type) {
                                case 5:
                                    getDialogAdapter().updateText(text, character, dialogPosition);
                                    break;
                                case 3:
                                case 4:
                                    getDialogAdapter().insertText(text, character, dialogPosition);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
                break;
            case 52:
                if (resultCode == Activity.RESULT_OK) {
                    // Loads a returned image uri with position -1; whether it replaces or inserts
                    // depends on the pendingImageItem set before the picker was opened.
                    if (data != null && data.getData() != null) {
                        Uri uri = data.getData();
                        loadImage(uri, -1);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the image size off the main thread with a cancellable loading dialog, then either
     * inserts a new image item for the selected character at dialogPosition, or replaces
     * pendingImageItem's image. In both cases it queues the upload under the item's internal uuid.
     */
    private void loadImage(final Uri uri, final int dialogPosition) {
        loadImageTask = new ImageSizeTask(uri, 2160) {
            @Override
            protected void onPreExecute() {
                LoadingDialog loadingDialog = LoadingDialog.newInstance();
                loadingDialog.onCancelListener = new LoadingDialog.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        // Cancelling the dialog cancels the size task and drops the reference, so
                        // a later cancel finds null and only dismisses the dialog.
                        if (loadImageTask != null) {
                            loadImageTask.cancel(true);
                            loadImageTask = null;
                        }
                        LoadingDialog.dismiss(getSupportFragmentManager());
                    }
                };
                loadingDialog.show(getSupportFragmentManager());
            }

            @Override
            protected void onPostExecute(int[] whInt) {
                LoadingDialog.dismiss(getSupportFragmentManager());
                // The task's result array holds the width at index 0 and the height at index 1.
                DialogImage image = new DialogImage(uri.toString(), whInt[0], whInt[1]);
                String internalUuid = "";
                if (pendingImageItem == null) {
                    List<PublishCharacter> characterList = PublishManager.getInstance().getCharacterList();
                    if (selectedCharacterPosition >= 0 && !CollectionUtil.isEmpty(characterList)) {
                        // A new item's internal uuid is the current time in milliseconds, and it
                        // is also the key the upload is sent under.
                        internalUuid = String.valueOf(System.currentTimeMillis());
                        getDialogAdapter().insertImage(image, characterList.get(selectedCharacterPosition), internalUuid, dialogPosition);
                    }
                } else {
                    // Replacement keeps the item's existing internal uuid when it has one, so
                    // upload results still find the same item; the adapter locates the image to
                    // swap by its old image uuid.
                    internalUuid = pendingImageItem.getInternalUuid();
                    if (TextUtils.isEmpty(internalUuid)) {
                        internalUuid = String.valueOf(System.currentTimeMillis());
                    }
                    String oldImageUuid = pendingImageItem.getImage().getUuid();
                    getDialogAdapter().replaceImage(internalUuid, oldImageUuid, image);
                }

                imageProcessor.sendImage(internalUuid, uri.toString());
            }
        };

        TaskUtil.execute(loadImageTask);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the processor started in onCreate.
        imageProcessor.release();
    }

    /**
     * Routes upload results to the adapter using the id reported by the processor: state 1 with
     * the uploaded image on success, state 2 with no image on failure.
     */
    private final class TextImageSendListener implements ImageUploadProcessor.Callback {
        @Override
        public void onUploadSuccess(String id, DialogImage image) {
            getDialogAdapter().updateImageState(id, image, 1);
        }

        @Override
        public void onUploadFailed(String id) {
            getDialogAdapter().updateImageState(id, null, 2);
        }
    }

    /**
     * Background autosave callback: it overrides onStart and onFinish without calling super, so no
     * loading dialog is shown and only inRequest is tracked, and errors are ignored. Only a
     * successful save resets sendCount, so after a failure the next change tries again.
     */
    private final class RequestStateCallback extends PublishDialogActivity.DialogRequestCallback {
        public boolean inRequest;

        @Override
        public void onStart() {
            inRequest = true;
        }

        @Override
        public void onFinish() {
            inRequest = false;
        }

        @Override
        public void onError(ApiError<PublishResult> error) {

        }

        @Override
        public void saveResult(PublishResult result) {
            super.saveResult(result);
            sendCount = 0;
        }
    }

    /**
     * Receives every list change from the dialog adapter and keeps the manager, counters and
     * autosave in step with it.
     */
    private final class DialogAdapterListener implements PublishDialogAdapter.DialogListener {
        @Override
        public void scrollToPosition(int position) {
            // Offset 0 puts the item's top at the top of the list.
            dialogLayoutManager.scrollToPositionWithOffset(position, 0);
        }

        @Override
        public void onDialogsChanged(List<DialogExtendItem> dialogs) {
            // The adapter's list becomes the manager's list, so done and autosave both build from
            // what is on screen.
            PublishManager.getInstance().setPublishDialogExtendList(dialogs);
            emptyView.setVisibility(CollectionUtil.isEmpty(dialogs) ? View.VISIBLE : View.GONE);
            wordCountView.setText(App.getContext().getString(R.string.publish_story_word_count_format, countWords(dialogs)));

            dialogChanged = true;
            // save the draft in the background after several changes
            sendCount++;
            // Autosave waits for more than 5 changes: the sixth change since the last successful
            // save sends one, unless a save is already running.
            if (sendCount > 5 && !autoSaveCallback.inRequest) {
                ApiHelper.saveStory(PublishManager.getInstance().buildPublishData(), autoSaveCallback);
            }
        }

        @Override
        public void onDialogAdded(List<DialogExtendItem> dialogs, int position) {
            boolean guideCompleted = PreferenceHelper.getInstance().getBoolean("publish_editor_dialog_guide_completed");
            // The editor guide appears once an item is added at position 9 or later (the tenth
            // item), while the guide is not completed and the first item's text exists and has at
            // most 30 characters. The list is then scrolled to the first item, 60dp from the top.
            if (position >= 9 && !guideCompleted) {
                DialogExtendItem firstDialog = dialogs.get(0);
                if (firstDialog.dialog.getText() != null && firstDialog.dialog.getText().length() <= 30) {
                    FragmentUtil.showDialog(EditorGuideDialog.newInstance(firstDialog), EditorGuideDialog.class, getSupportFragmentManager());
                    dialogLayoutManager.scrollToPositionWithOffset(0, scrollOffset);
                }
            }
        }
    }
}
