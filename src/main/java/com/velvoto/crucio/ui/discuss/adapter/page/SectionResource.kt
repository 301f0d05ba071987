/*
 * Pairs a section's text color resource ID with its background color resource ID.
 */
package com.velvoto.crucio.ui.discuss.adapter.page

import androidx.annotation.ColorRes

data class SectionResource(@ColorRes val sectionTextColorRes: Int, @ColorRes val sectionBackgroundColorRes: Int)
