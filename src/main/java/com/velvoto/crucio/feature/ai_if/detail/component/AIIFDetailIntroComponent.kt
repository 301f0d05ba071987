package com.velvoto.crucio.feature.ai_if.detail.component

import com.velvoto.crucio.databinding.IncludeAiifDetailIntroductionBinding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.CaseDispatcher
import unnamed.IntroCallback

/**
 * AI IF 小说详情页介绍 Component
 */
class AIIFDetailIntroComponent(
    val callback: IntroCallback
) : BaseContract.ComponentBinding<IncludeAiifDetailIntroductionBinding>() {
    /**
     * The story tag list (CaseDispatcher case 3). NONE skips locking, so this lazy value must only
     * be read from one thread.
     */
    val tagAdapter by lazy(LazyThreadSafetyMode.NONE) { CaseDispatcher(this, 3).invoke() as AIIFStoryTagAdapter }
}
