/*
 * Binds the reader's recent progress bar layout and holds a RecentBarCallback, adding no members
 * of its own.
 */
package com.velvoto.crucio.feature.ai_if.reader.component

import com.velvoto.crucio.databinding.IncludeAiifReaderRecentBarBinding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.RecentBarCallback

class AIIFReaderProgressRecentBarComponent(
    val callback: RecentBarCallback
) : BaseContract.ComponentBinding<IncludeAiifReaderRecentBarBinding>()
