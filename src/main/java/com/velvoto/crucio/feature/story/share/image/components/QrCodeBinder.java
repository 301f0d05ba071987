package com.velvoto.crucio.feature.story.share.image.components;

import android.graphics.Bitmap;

import com.velvoto.crucio.databinding.IncludeStoryShareLongBinding;

import kotlin.jvm.functions.Function1;

/**
 * Holds the QR bitmap so it can be bound later to whichever long-share layout binding is passed
 * in.
 */
// The lambda bodies named below are bound by name (callLibraryLambda): the merged class called them under R8 names; no tree code builds this class.
public final class QrCodeBinder implements Function1 {
    public final Bitmap qrCode;

    public QrCodeBinder(Bitmap qrCode) {
        this.qrCode = qrCode;
    }

    @Override
    public final Object invoke(Object binding) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story.share.image.components.StoryShareLongBinder$bindQrCode$2", "f", qrCode, (IncludeStoryShareLongBinding) binding);
    }
}
