/*
 * Builds a dialog request from the held text and either an audio record or an image, chosen by
 * mode, through the writing fragment's static request builders.
 */
package com.velvoto.crucio.feature.ugc_dialog.writing;

import kotlin.jvm.functions.Function1;

import unnamed.AudioBean;
import unnamed.ImageBean;

public final class UgcWritingSendFunction implements Function1 {
    public final String text;
    // Selects which callback runs: 0 audio record, anything else image
    public final byte mode;

    public UgcWritingSendFunction(String text, byte mode) {
        this.mode = mode;
        this.text = text;
    }

    @Override
    public final Object invoke(Object bundle) {
        // The argument is cast to AudioBean or ImageBean according to mode, so a mismatched bean
        // throws ClassCastException.
        if (mode == 0) { // sendAudioRecord
            return UgcWritingFragment.audioDialogRequest(text, (AudioBean) bundle);
        } else { // sendImage
            return UgcWritingFragment.imageDialogRequest(text, (ImageBean) bundle);
        }
    }
}
