package com.velvoto.crucio.feature.home

import androidx.annotation.StringRes

/**
 * The home pager's default page entry, built lazily by HomeViewModel: it only carries the title
 * resource of that page.
 */
class HomePagerAdapter2(@StringRes val titleRes: Int)
