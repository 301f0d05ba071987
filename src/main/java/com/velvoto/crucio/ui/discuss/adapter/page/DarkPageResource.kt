/*
 * Supplies a fixed set of drawable and color resource IDs through DiscussPageResource, the type
 * DiscussPageViewHolder.bindComposite takes. Normal, pressed and stroke all resolve to gray1,
 * while divider, background and card all resolve to divider.
 */
package com.velvoto.crucio.ui.discuss.adapter.page

import com.velvoto.crucio.R
import unnamed.DiscussPageResource

class DarkPageResource : DiscussPageResource {
    override val iconRes: Int = R.drawable.ic_arrow_r_16
    override val textColorRes: Int = R.color.colorPrimary
    override val titleColorRes: Int = R.color.gray3
    override val normalColorRes: Int = R.color.gray1
    override val pressedColorRes: Int = R.color.gray1
    override val dividerColorRes: Int = R.color.divider
    override val bgColorRes: Int = R.color.divider
    override val strokeColorRes: Int = R.color.gray1
    override val cardColorRes: Int = R.color.divider
    override val sectionResource: SectionResource = SectionResource(R.color.colorPrimary, android.R.color.transparent)
}
