package com.velvoto.crucio.feature.story.story

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

// 基于 ComponentActivity 的 ViewModelProvider.Factory 提供
class ComponentFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    /**
     * Returns a new lookup of the activity's default factory on each call, rather than caching it.
     */
    override operator fun invoke() = activity.defaultViewModelProviderFactory // 返回 activity 的 ViewModelProvider.Factory
}
