package com.velvoto.crucio.feature.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import unnamed.LazyLoadController

/**
 * A page that fetches its data the first time it is resumed (for example when its tab is first
 * selected), through the [LazyLoadController] that [createDataHelper] gives. Once the fetch ends,
 * the page calls [LazyLoadController.disablePendingData], so a later view only runs the pending
 * action.
 */
abstract class BaseLazyFetchFragment(@LayoutRes contentLayoutId: Int) : BaseFragment(contentLayoutId) {

    lateinit var dataHelper: LazyLoadController
        private set

    abstract fun createDataHelper(): LazyLoadController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataHelper = createDataHelper()
        dataHelper.enable()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each new view may load once, when it is next resumed.
        dataHelper.allow()
    }

    override fun onResume() {
        super.onResume()
        dataHelper.tryLoad()
    }
}
