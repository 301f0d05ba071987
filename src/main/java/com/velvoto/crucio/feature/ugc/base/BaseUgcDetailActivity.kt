/*
 * Base for UGC detail screens. On creation it builds a UgcDetailRepository from the intent extras
 * and gives it to the detail view model. It then collects the finish view model's finishedFlow
 * with a UgcDetailFinishCollector, at the STARTED lifecycle state.
 */
package com.velvoto.crucio.feature.ugc.base

import android.os.Bundle

import androidx.activity.viewModels
import androidx.annotation.LayoutRes
import androidx.lifecycle.Lifecycle

import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.ugc.detail.UgcDetailRepository
import com.velvoto.crucio.feature.ugc.detail.UgcDetailViewModel
import com.velvoto.crucio.feature.ugc.viewmodel.UgcFinishViewModel

import unnamed.UgcDetailFinishCollector
import li.etc.lifecycle.collectWithLifecycleState

open class BaseUgcDetailActivity : BaseActivity {
    val detailViewModel by viewModels<UgcDetailViewModel>()
    private val finishViewModel by viewModels<UgcFinishViewModel>()
    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var repository: UgcDetailRepository

    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model outlives recreation, so its repository is replaced on each onCreate with
        // one built from the current extras.
        repository = UgcDetailRepository(intent.extras)
        detailViewModel.repository = repository

        finishViewModel.finishedFlow.collectWithLifecycleState(this, Lifecycle.State.STARTED, UgcDetailFinishCollector(this))
    }
}
