/*
 * Holds the grid spacing and a lazily built photo adapter. The spacing is read once from the
 * space_10 dimension and handed to the adapter, which uses it to size its three columns.
 */
package com.velvoto.crucio.feature.contribute.component

import com.velvoto.crucio.App
import com.velvoto.crucio.databinding.IncludeContributeHistoryPhotoBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.feature.contribute.adapter.ContributeHistoryPhotoAdapter
import com.velvoto.theme.R
import unnamed.DimenUtils

class ContributeHistoryPhotoComponent : BaseContract.ComponentBinding<IncludeContributeHistoryPhotoBinding>() {
    val itemSpace = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.space_10)

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the adapter must first be reached from one
     * thread.
     */
    val adapterLazy = lazy(LazyThreadSafetyMode.NONE) {
        ContributeHistoryPhotoAdapter(itemSpace)
    }
}
