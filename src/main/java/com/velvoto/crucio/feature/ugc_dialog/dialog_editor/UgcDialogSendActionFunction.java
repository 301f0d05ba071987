package com.velvoto.crucio.feature.ugc_dialog.dialog_editor;

import kotlin.jvm.functions.Function1;

import unnamed.AudioBean;
import unnamed.ImageBean;

/**
 * Like the dialog-based sender, but passes the fragment instead of a draft dialog.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class UgcDialogSendActionFunction implements Function1 {
    public final UgcDialogEditFragment fragment;
    public final String text;
    // Selects which callback runs: 0 audio record, anything else image
    public final byte mode;

    public UgcDialogSendActionFunction(UgcDialogEditFragment fragment, String text, byte mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public final Object invoke(Object bundle) {
        if (mode == 0) { // sendAudioRecord
            return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc_dialog.dialog_editor.UgcDialogEditFragment$SendbarCallback$sendAudioRecord$1", "invokeWithFragment", fragment, text, (AudioBean) bundle);
        } else { // sendImage
            return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc_dialog.dialog_editor.UgcDialogEditFragment$sendImage$1", "invokeWithFragment", fragment, text, (ImageBean) bundle);
        }
    }
}
