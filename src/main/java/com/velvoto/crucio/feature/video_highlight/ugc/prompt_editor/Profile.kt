package com.velvoto.crucio.feature.video_highlight.ugc.prompt_editor

import unnamed.MemberLabelBean

/** Member pricing of the prompt editor for users without a membership. */
object Profile {
    /** The price factor [label] offers (e.g. 0.8 for 20% off). */
    fun getMemberLabelDiscount(label: MemberLabelBean): Float = label.discount
}
