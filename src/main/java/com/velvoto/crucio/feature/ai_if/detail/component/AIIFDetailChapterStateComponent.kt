package com.velvoto.crucio.feature.ai_if.detail.component

import com.velvoto.crucio.databinding.IncludeAiifDetailChaptersStateBinding
import com.velvoto.crucio.ui.base.BaseContract

/**
 * AI IF 小说详情页章节状态 Component
 */
class AIIFDetailChapterStateComponent : BaseContract.ComponentBinding<IncludeAiifDetailChaptersStateBinding>()
