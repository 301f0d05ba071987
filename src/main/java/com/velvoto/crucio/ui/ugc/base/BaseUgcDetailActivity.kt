/*
 * Base activity for UGC detail pages. On creation it builds a UgcDetailRepository from the
 * launching intent's extras, hands it to the detail view model, and then watches the finish view
 * model so the page closes when signalled. Subclasses share both activity-scoped view models.
 */
package com.velvoto.crucio.ui.ugc.base

import android.os.Bundle
import androidx.activity.viewModels
import androidx.annotation.LayoutRes
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.feature.ugc.detail.UgcDetailRepository
import com.velvoto.crucio.feature.ugc.detail.UgcDetailViewModel
import kotlinx.coroutines.flow.FlowCollector
import li.etc.lifecycle.collectWithLifecycle
import com.velvoto.crucio.feature.ugc.viewmodel.UgcFinishViewModel

open class BaseUgcDetailActivity : BaseActivity {
    /**
     * Set in onCreate from the intent extras. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var repository: UgcDetailRepository

    val detailViewModel by viewModels<UgcDetailViewModel>()
    val finishViewModel by viewModels<UgcFinishViewModel>()

    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repository = UgcDetailRepository(intent.extras)
        // The repository is assigned right after super.onCreate, before any flow is observed, so
        // the view model has its repository before subclass code runs after this call.
        detailViewModel.repository = repository
        observeViewModelFlows()
    }

    // Closes the page once the finish event reports true.
    private fun observeViewModelFlows() {
        // Collection is tied to this activity's lifecycle. A false value is ignored and the page
        // stays open.
        finishViewModel.finishedFlow.collectWithLifecycle(this, collector = FlowCollector<Boolean> {
            if (it) {
                finish()
            }
        })
    }
}
