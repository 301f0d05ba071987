package com.velvoto.crucio.feature.ugc.detail.component

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeUgcDetailHeader2Binding
import com.velvoto.crucio.feature.ugc.detail.adapter.UgcDetailHeaderTagAdapter
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import unnamed.DimenUtils
import unnamed.UgcDetailHeaderCallback
import unnamed.UgcDetailHeaderClickListener

/**
 * The ugc collection detail header. UgcCollectionFlowCollector fills its views; the edit, lock,
 * like and click count views go to UgcDetailHeaderClickListener (2 editor, 3 lock tips, 4 like
 * tips, 5 click tips), the author views (0, 1) are set by the collector.
 */
class UgcDetailHeaderComponent(val callback: UgcDetailHeaderCallback) : BaseContract.ComponentBinding<IncludeUgcDetailHeader2Binding>() {
    /** Pixel size of the cover, passed to the image URL. */
    val coverSize = DimenUtils.getDimensionPixelSize2(App.getContext(), R.dimen.cover_size_120)

    /** The tag list's adapter, built on first use. */
    val lazyHelper = lazy(LazyThreadSafetyMode.NONE) { UgcDetailHeaderTagAdapter() }

    override fun bindView(viewBinding: IncludeUgcDetailHeader2Binding, lifecycleOwner: LifecycleOwner) {
        super.bindView(viewBinding, lifecycleOwner)
        viewBinding.editView.setOnClickListener(UgcDetailHeaderClickListener(this, 2))
        viewBinding.lockView.setOnClickListener(UgcDetailHeaderClickListener(this, 3))
        viewBinding.storyLikeCountView.setOnClickListener(UgcDetailHeaderClickListener(this, 4))
        viewBinding.storyClickCountView.setOnClickListener(UgcDetailHeaderClickListener(this, 5))
        viewBinding.tagRecyclerView.run {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(context, RecyclerView.HORIZONTAL, false)
            isNestedScrollingEnabled = false
            adapter = lazyHelper.value
        }
    }
}
