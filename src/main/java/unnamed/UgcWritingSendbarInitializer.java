/*
 * Runs one of three send bar steps for a UGC writing binder, chosen by kind. Kind 0 forwards a
 * title string to the binder's callback. Kind 1 wires a freshly bound send bar: text watching,
 * send-button state, the horizontal character list, mode buttons, audio recording and click
 * handlers. Any other kind stores the AI mode guide flag and shows a guide popup next to the AI
 * mode button. That happens only when the callback's position is 0 or 1 and the button is visible.
 * All three branches return Unit.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;


import com.velvoto.crucio.databinding.IncludeUgcPublishSendbar2Binding;
import com.velvoto.crucio.feature.ugc_dialog.writing.sendbar.UgcWritingSendbarBinder;
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed;
import com.velvoto.crucio.ui.widget.PaddingRecyclerView;

import kotlin.Unit;
import popup.TipPopups;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import li.etc.media.widget.audiorecord.AudioRecordButton2;
import li.etc.skywidget.button.SkyStateImageView;

public final class UgcWritingSendbarInitializer implements Function1 {
    public final byte kind;
    public final UgcWritingSendbarBinder binder;

    public UgcWritingSendbarInitializer(UgcWritingSendbarBinder ugcWritingSendbarBinder, byte b) {
        this.kind = b;
        this.binder = ugcWritingSendbarBinder;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        byte b = this.kind;
        // Starts null, so having no animator or a non-SimpleItemAnimator leaves change animations
        // as they are.
        SimpleItemAnimator simpleItemAnimator = null;
        UgcWritingSendbarBinder ugcWritingSendbarBinder = this.binder;
        switch (b) {
            case 0:
                String str = (String) obj;
                int i = UgcWritingSendbarBinder.NONE;
                // A null title fails here with NullPointerException instead of reaching the
                // callback.
                str.getClass();
                ugcWritingSendbarBinder.callback.setTitle(str);
                return Unit.INSTANCE;
            case 1:
                IncludeUgcPublishSendbar2Binding includeUgcPublishSendbar2Binding = (IncludeUgcPublishSendbar2Binding) obj;
                int i2 = UgcWritingSendbarBinder.NONE;
                includeUgcPublishSendbar2Binding.getClass();
                TextView textView = includeUgcPublishSendbar2Binding.editorEditText;
                AudioRecordButton2 audioRecordButton2 = includeUgcPublishSendbar2Binding.recordButton;
                View view = includeUgcPublishSendbar2Binding.rootView;
                PaddingRecyclerView paddingRecyclerView = includeUgcPublishSendbar2Binding.characterRecyclerView;
                textView.getClass();
                // The watcher tracks later edits. The next lines set the initial send state for
                // text already present when the bar is bound.
                textView.addTextChangedListener(new SendbarTextWatcher(includeUgcPublishSendbar2Binding, ugcWritingSendbarBinder));
                View sendTextView = includeUgcPublishSendbar2Binding.sendTextView;
                Editable editableText = textView.getEditableText();
                // Send is enabled only when the trimmed text is non-empty, so text of only spaces
                // keeps it disabled. A null editable counts as empty.
                sendTextView.setEnabled((editableText == null ? "" : StringsKt.trim(editableText).toString()).length() > 0);
                RecyclerView.ItemAnimator itemAnimator = paddingRecyclerView.getItemAnimator();
                if (itemAnimator instanceof SimpleItemAnimator) {
                    simpleItemAnimator = (SimpleItemAnimator) itemAnimator;
                }
                if (simpleItemAnimator != null) {
                    // Turning off change animations stops updated items in the character list from
                    // cross-fading.
                    simpleItemAnimator.setSupportsChangeAnimations(false);
                }
                paddingRecyclerView.setLayoutManager(new LinearLayoutManagerFixed(view.getContext(), 0, false));
                paddingRecyclerView.setAdapter(ugcWritingSendbarBinder.adapter);
                // Layout changes of the character list are reported through an
                // OnLayoutChangeDispatcher of kind 19 that holds the binding.
                paddingRecyclerView.addOnLayoutChangeListener(new OnLayoutChangeDispatcher(includeUgcPublishSendbar2Binding, (byte) 19));
                // Each button gets its own UgcSendbarClickListener kind: 2 to 6 here, and 7, 0 and
                // 1 further down. The kind byte is what tells the buttons' actions apart.
                includeUgcPublishSendbar2Binding.toggleExpandView.setOnClickListener(new UgcSendbarClickListener(ugcWritingSendbarBinder, (byte) 2));
                includeUgcPublishSendbar2Binding.textModeLeftButton.setOnClickListener(new UgcSendbarClickListener(ugcWritingSendbarBinder, (byte) 3));
                includeUgcPublishSendbar2Binding.textModeRightButton.setOnClickListener(new UgcSendbarClickListener(ugcWritingSendbarBinder, (byte) 4));
                includeUgcPublishSendbar2Binding.aiModeButton.setOnClickListener(new UgcSendbarClickListener(ugcWritingSendbarBinder, (byte) 5));
                includeUgcPublishSendbar2Binding.recordModeButton.setOnClickListener(new UgcSendbarClickListener(ugcWritingSendbarBinder, (byte) 6));
                // The normal label is read through the view's context, while the recording and
                // cancelable labels use the app context. Each must be non-null, or
                // NullPointerException is thrown before the texts are set.
                String normalText = view.getContext().getString(R.string.audio_record_state_normal);
                normalText.getClass();
                App.AppHolder companion = App.AppHolder;
                companion.getClass();
                String recordingText = App.getContext().getString(R.string.audio_record_state_recording);
                recordingText.getClass();
                String cancelableText = App.getContext().getString(R.string.audio_record_state_cancelable);
                cancelableText.getClass();
                // Labels are passed in the order normal, recording, cancelable.
                audioRecordButton2.setTexts(normalText, recordingText, cancelableText);
                AppFileDirs.ExternalFile.KdUgcDir kdUgcDir = AppFileDirs.ExternalFile.KdUgcDir.INSTANCE;
                kdUgcDir.getClass();
                // Recorded files go under the absolute path of the external UGC directory.
                String absolutePath = kdUgcDir.getKdUgcDir().getAbsolutePath();
                absolutePath.getClass();
                audioRecordButton2.setFileConfig(absolutePath, false);
                TypedFactoryFunction typedFactoryFunction = new TypedFactoryFunction(includeUgcPublishSendbar2Binding, (byte) 2);
                UgcSendbarAction ugcSendbarAction = new UgcSendbarAction(ugcWritingSendbarBinder, (byte) 0);
                // The record listener receives the binder and two helpers: a TypedFactoryFunction
                // of kind 2 over the binding and a UgcSendbarAction of kind 0 over the binder.
                audioRecordButton2.setRecordListener(new UgcSendbarRecordListener(ugcWritingSendbarBinder, typedFactoryFunction, ugcSendbarAction));
                // Sending takes both the binding and the binder, unlike the single-binder click
                // listeners around it.
                sendTextView.setOnClickListener(new ClickDispatcher3(includeUgcPublishSendbar2Binding, ugcWritingSendbarBinder, (byte) 20));
                includeUgcPublishSendbar2Binding.pickPhotoView.setOnClickListener(new UgcSendbarClickListener(ugcWritingSendbarBinder, (byte) 7));
                includeUgcPublishSendbar2Binding.storyDescButton.setOnClickListener(new UgcSendbarClickListener(ugcWritingSendbarBinder, (byte) 0));
                includeUgcPublishSendbar2Binding.aiCreateView.setOnClickListener(new UgcSendbarClickListener(ugcWritingSendbarBinder, (byte) 1));
                return Unit.INSTANCE;
            default:
                IncludeUgcPublishSendbar2Binding includeUgcPublishSendbar2Binding2 = (IncludeUgcPublishSendbar2Binding) obj;
                int i3 = UgcWritingSendbarBinder.NONE;
                includeUgcPublishSendbar2Binding2.getClass();
                SkyStateImageView skyStateImageView = includeUgcPublishSendbar2Binding2.aiModeButton;
                // Positions 0 and 1 allow the guide. Any other position returns without touching
                // the preference or showing anything.
                int mode = ugcWritingSendbarBinder.callback.getPosition();
                if (mode == 0 || mode == 1) {
                    skyStateImageView.getClass();
                    if (skyStateImageView.getVisibility() == View.VISIBLE) {
                        // The guide flag is stored before the popup is built, so it is recorded
                        // even when showing is deferred to a posted runnable.
                        ComposeUtils.putPreferenceBoolean(MmkvStore.INSTANCE, "ugc_ai_mode_guide", true);
                        TipPopups popupHelper = TipPopups.INSTANCE;
                        View rootView = includeUgcPublishSendbar2Binding2.rootView;
                        Context context = rootView.getContext();
                        context.getClass();
                        popupHelper.getClass();
                        PopupWindow popupWindow = new PopupWindow(LayoutInflater.from(context).inflate(R.layout.popup_ugc_ai_mode, null), -2, -2);
                        popupWindow.setBackgroundDrawable(new ColorDrawable());
                        // Not focusable and outside-touchable, so the popup keeps input on the
                        // editor and closes when touched outside.
                        popupWindow.setFocusable(false);
                        popupWindow.setOutsideTouchable(true);
                        PopupWindowCompat.setOverlapAnchor(popupWindow, false);
                        // Show right away when attached, otherwise once the anchor is laid out
                        if (skyStateImageView.getWindowToken() != null) {
                            popupWindow.showAsDropDown(skyStateImageView, DimenUtils.dp(-315), DimenUtils.dp(-96), 85);
                        } else {
                            // Posting defers the show until the anchor has been attached and laid
                            // out. PopupShowRunnable of kind 0 holds the popup and the anchor for
                            // that later call.
                            skyStateImageView.post(new PopupShowRunnable(popupWindow, skyStateImageView, (byte) 0));
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
