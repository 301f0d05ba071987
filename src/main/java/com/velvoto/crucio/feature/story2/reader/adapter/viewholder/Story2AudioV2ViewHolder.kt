package com.velvoto.crucio.feature.story2.reader.adapter.viewholder

import androidx.viewbinding.ViewBinding
import unnamed.DialogComposite

/**
 * Audio-clip rows: the same binding as the plain audio rows, with the duration read from the
 * composite's audioDuration and only a missing dialog stopping the bind.
 */
abstract class Story2AudioV2ViewHolder(
    binding: ViewBinding,
    enableDialogComment: Boolean
) : Story2AudioViewHolder(binding, enableDialogComment) {

    final override fun audioDuration(composite: DialogComposite): Long? {
        composite.dialog ?: return null
        return composite.audioDuration
    }
}
