/*
 * Turns an audio record or an image into a dialog add request, tied to the held draft's uuid and
 * the given text. The mode set at construction decides which encoder runs.
 */
package com.velvoto.crucio.feature.ugc_dialog.dialog_editor;

import kotlin.jvm.functions.Function1;

import unnamed.AudioBean;
import unnamed.ImageBean;
import unnamed.UgcDialogAddRequest;
import unnamed.UgcDialogBean;

public final class UgcDialogSendFunction implements Function1 {
    public final String text;
    public final UgcDialogBean draft;
    // Selects which callback runs: 0 audio record, anything else image
    public final byte mode;

    /**
     * The draft gives only its uuid, and that uuid is read on each invoke rather than stored here.
     */
    public UgcDialogSendFunction(UgcDialogBean draft, String text, byte mode) {
        this.mode = mode;
        this.draft = draft;
        this.text = text;
    }

    @Override
    public final Object invoke(Object file) {
        // The argument is cast to AudioBean or ImageBean according to mode, so passing the other
        // bean type throws ClassCastException.
        if (mode == 0) { // sendAudioRecord
            return UgcDialogAddRequest.encodeAudioDialogRequest(text, (AudioBean) file, draft.getUuid(), null);
        } else { // sendImage
            return UgcDialogAddRequest.encodeImageDialogRequest(text, (ImageBean) file, draft.getUuid(), null);
        }
    }
}
