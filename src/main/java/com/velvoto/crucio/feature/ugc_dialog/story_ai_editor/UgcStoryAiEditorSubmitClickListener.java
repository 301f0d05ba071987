/*
 * On click, checks and submits the story setting text of the AI editor dialog. The text is trimmed
 * and rejected with a toast if its counted length passes 200. Otherwise it is submitted with the
 * story's uuid after the dialog is switched to its loading state.
 */
package com.velvoto.crucio.feature.ugc_dialog.story_ai_editor;

import android.text.Editable;
import android.view.View;


import kotlin.text.StringsKt;


import unnamed.CharacterCounter;
import unnamed.ToastUtils;
import unnamed.UgcStory2Bean;

public final class UgcStoryAiEditorSubmitClickListener implements View.OnClickListener {
    public final UgcWritingStoryAiEditorDialog dialog;

    public UgcStoryAiEditorSubmitClickListener(UgcWritingStoryAiEditorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        UgcWritingStoryAiEditorDialog.Companion companion = UgcWritingStoryAiEditorDialog.Companion;
        UgcWritingStoryAiEditorDialog ugcWritingStoryAiEditorDialog = this.dialog;
        Editable editableText = ugcWritingStoryAiEditorDialog.getBinding().descEditText.getEditableText();
        String text;
        // A null editable counts as empty text, which passes the length check and can still be
        // submitted.
        if (editableText == null) {
            text = "";
        } else {
            text = StringsKt.trim(editableText).toString();
        }
        // The trimmed text is counted, so leading and trailing whitespace does not count. A count
        // of 201 shows the toast and stops, while exactly 200 goes on.
        if (CharacterCounter.count(text) > 200) {
            ToastUtils.showToast("本话故事设定字数在 200 字以内哦");
            return;
        }
        UgcStory2Bean story = ugcWritingStoryAiEditorDialog.viewModel.getValue().getStory();
        // Without a story or a story uuid the click does nothing, and loading is never switched
        // on.
        if (story != null) {
            String uuid = story.getUuid();
            if (uuid != null) {
                // Loading is turned on only when submit is actually about to be called.
                ugcWritingStoryAiEditorDialog.setLoading(true);
                ugcWritingStoryAiEditorDialog.submit(uuid, text);
            }
        }
    }
}
