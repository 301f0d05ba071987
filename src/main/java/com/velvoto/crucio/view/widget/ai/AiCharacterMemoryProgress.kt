package com.velvoto.crucio.view.widget.ai

import android.content.Context
import android.util.AttributeSet

/**
 * The AI character memory bar under its older package name, for the layouts that still use it.
 */
class AiCharacterMemoryProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : com.velvoto.crucio.ui.widget.ai.AiCharacterMemoryProgress(context, attrs, defStyleAttr)
