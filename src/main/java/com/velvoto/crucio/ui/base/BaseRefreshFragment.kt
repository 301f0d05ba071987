package com.velvoto.crucio.ui.base

import androidx.annotation.LayoutRes

/**
 * The older screens' name for [com.velvoto.crucio.feature.base.BaseRefreshFragment].
 */
abstract class BaseRefreshFragment(@LayoutRes contentLayoutId: Int) :
    com.velvoto.crucio.feature.base.BaseRefreshFragment(contentLayoutId)
