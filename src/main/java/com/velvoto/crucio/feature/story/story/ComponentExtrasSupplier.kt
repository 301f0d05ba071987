package com.velvoto.crucio.feature.story.story

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

// 基于 ComponentActivity 的 CreationExtras 提供
class ComponentExtrasSupplier(
    private val extrasSupplier: (() -> CreationExtras?)?, // 可选的额外参数提供器
    private val activity: ComponentActivity
) : () -> CreationExtras {
    // 优先使用外部 extrasSupplier，否则用 activity 的默认实现
    override operator fun invoke() = extrasSupplier?.invoke() ?: activity.defaultViewModelCreationExtras
}
