package com.velvoto.crucio.feature.ai_chat.share.chat;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.velvoto.crucio.databinding.IncludeAiChatShareLongBinding;
import com.velvoto.crucio.databinding.IncludeAiChatShareShortBinding;

import kotlin.jvm.functions.Function1;

/**
 * The target's required type depends on variant: a Canvas for 0 to 2, a Bitmap for any other
 * value.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class ShareImageDrawer implements Function1 {
    // Selects which wrapped call invoke() makes.
    public final byte variant;
    public final Object target;

    public ShareImageDrawer(Object obj, byte variant) {
        this.variant = variant;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // Variants 0 and 1 both draw the long binding on a Canvas; 1 also adds the QR
                // code.
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_chat.share.chat.AiChatShareLongImageBinder$createBitmap$2", "g", (Canvas) this.target, (IncludeAiChatShareLongBinding) obj);
            case 1:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_chat.share.chat.AiChatShareLongImageBinder$createBitmapWithQrCode$2", "f", (Canvas) this.target, (IncludeAiChatShareLongBinding) obj);
            case 2:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_chat.share.chat.AiChatShareShortImageBinder$createBitmap$2", "g", (Canvas) this.target, (IncludeAiChatShareShortBinding) obj);
            // Only this branch treats the target as a Bitmap, to draw the QR code onto an existing
            // image.
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_chat.share.chat.AiChatShareLongImageBinder$bindQrCode$2", "f", (Bitmap) this.target, (IncludeAiChatShareLongBinding) obj);
        }
    }
}
