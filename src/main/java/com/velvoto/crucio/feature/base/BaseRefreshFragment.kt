package com.velvoto.crucio.feature.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import unnamed.LazyLoadController

/**
 * A page with pull-to-refresh whose first load waits until the page is resumed (shown).
 */
abstract class BaseRefreshFragment(@LayoutRes contentLayoutId: Int) : BaseFragment(contentLayoutId) {

    protected lateinit var refreshHelper: RefreshHelper
        private set

    private var lazyLoadController: LazyLoadController? = null

    val lazyDataHelper: LazyLoadController
        get() = checkNotNull(lazyLoadController) { "createLazyDataHelper() gave no helper" }

    abstract fun createRefreshHelper(): RefreshHelper?

    /** The first load, run on the first resume after the view is created. */
    open fun createLazyDataHelper(): LazyLoadController? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshHelper = checkNotNull(createRefreshHelper()) { "createRefreshHelper() gave no helper" }
        lazyLoadController = createLazyDataHelper()?.apply { enable() }
    }

    override fun onResume() {
        super.onResume()
        lazyLoadController?.tryLoad()
    }
}
