package com.velvoto.crucio.ui.story.basicmode

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The provider itself may be null, and may also return null; either case falls back to the
 * activity's default extras.
 */
class BasicModeStoryActivityCreationExtrasGetter(
    private val extrasProvider: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Fall back to the activity's default extras when no provider is set or it yields nothing
        return extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
