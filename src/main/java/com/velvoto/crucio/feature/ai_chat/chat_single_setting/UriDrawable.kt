package com.velvoto.crucio.feature.ai_chat.chat_single_setting

import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.core.graphics.drawable.toDrawable

/** The picture of a local file uri (a plain path or file://) as a drawable; null when it cannot be decoded. */
fun Uri.toDrawable(resources: Resources): Drawable? {
    val path = path ?: return null
    return BitmapFactory.decodeFile(path)?.toDrawable(resources)
}
