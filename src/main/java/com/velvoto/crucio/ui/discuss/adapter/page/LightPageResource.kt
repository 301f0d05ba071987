/*
 * Gives DiscussPageResource the same icon as DarkPageResource but different colors: normal,
 * pressed and stroke all resolve to white, and divider, background and card all resolve to
 * colorPrimaryLight.
 */
package com.velvoto.crucio.ui.discuss.adapter.page

import com.velvoto.crucio.R
import unnamed.DiscussPageResource

class LightPageResource : DiscussPageResource {
    override val iconRes: Int = R.drawable.ic_arrow_r_16
    override val textColorRes: Int = R.color.textColorSecondary
    override val titleColorRes: Int = R.color.black1
    override val normalColorRes: Int = R.color.white
    override val pressedColorRes: Int = R.color.white
    override val dividerColorRes: Int = R.color.colorPrimaryLight
    override val bgColorRes: Int = R.color.colorPrimaryLight
    override val strokeColorRes: Int = R.color.white
    override val cardColorRes: Int = R.color.colorPrimaryLight
    /**
     * The section text reuses textColorSecondary, the same color as textColorRes.
     */
    override val sectionResource: SectionResource = SectionResource(R.color.textColorSecondary, android.R.color.transparent)
}
