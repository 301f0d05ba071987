package com.velvoto.crucio.feature.story.story

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

// 基于 ComponentActivity 的 ViewModelStore 提供
class ComponentStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    // 返回 activity.viewModelStore
    override operator fun invoke() = activity.viewModelStore
}
