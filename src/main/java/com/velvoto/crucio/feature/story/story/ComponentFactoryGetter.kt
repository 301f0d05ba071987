package com.velvoto.crucio.feature.story.story

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

// 基于 ComponentActivity 的 ViewModelProvider.Factory 提供
class ComponentFactoryGetter(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    // 返回 activity.defaultViewModelProviderFactory
    override operator fun invoke() = activity.defaultViewModelProviderFactory
}
