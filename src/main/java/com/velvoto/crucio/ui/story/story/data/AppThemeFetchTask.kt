/*
 * Loads the "app_theme" decorations from a repository flow expected to emit once, writes a success
 * into the shared holder and returns the Result either way.
 */
package com.velvoto.crucio.ui.story.story.data

import unnamed.DecorationItemBean as DecorationItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.single
import kotlin.jvm.internal.Ref

/**
 * 并发拉取 app_theme 装饰。
 */
internal class AppThemeFetchTask(
    private val repository: StoryDataRepository,
    private val appThemeDecorations: Ref.ObjectRef<List<DecorationItem>?>
) {
    suspend fun invoke(scope: CoroutineScope): Result<List<DecorationItem>> {
        val appThemeResult = runCatching {
            // single() fails when the flow emits zero or several items; runCatching turns that
            // into a failed Result.
            repository.loadDecorationFlow("app_theme").single()
        }
        appThemeResult.onFailure { it.printStackTrace() }
        if (appThemeResult.isSuccess) {
            appThemeDecorations.element = appThemeResult.getOrThrow()
        }
        return appThemeResult
    }
}
