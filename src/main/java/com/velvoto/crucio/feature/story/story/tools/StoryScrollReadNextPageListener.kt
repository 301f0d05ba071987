/*
 * Tracks reading progress and triggers loading of the next page as a story list scrolls down. On
 * each downward scroll that moves the last visible position, it maps that position to a dialog
 * item. It then advances the controller's cursor and paging step, and shows or hides the paging
 * state at a target or end dialog. Near the end of the list it asks the controller to update the
 * cursor for more items, or stops paging when no story is loaded.
 */
package com.velvoto.crucio.feature.story.story.tools

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.Logger2
import unnamed.Provider2
import unnamed.ProviderHolder

// 一般阅读页的滚动时，自动阅读下一页的提供器
class StoryScrollReadNextPageListener(private val host: Provider2) : RecyclerView.OnScrollListener() {
    // 上一次可见在底部的位置
    private var lastVisiblePosition: Int = 0

    // 上一次的总item数
    private var lastItemCount: Int = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        if (dy <= 0) {
            // 这里只处理 dy > 0 的滚动
            return
        }

        val layoutManager = recyclerView.layoutManager
        if (layoutManager == null) {
            return
        }

        if (layoutManager !is LinearLayoutManager) {
            Logger2.log("layoutManager 只支持 LinearLayoutManager 类型")
            return
        }

        val itemCount = layoutManager.itemCount
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
        // The stored position is updated only at the end, so upward scrolls and early returns
        // leave it unchanged.
        if (this.lastVisiblePosition == lastVisiblePosition) {
            // 滚动已经停留在某个位置停留了
            return
        }

        // The host must be a ProviderHolder, otherwise this cast throws ClassCastException.
        val pb = (host as ProviderHolder).controller
        val pagingState = pb.pagingState

        // 阅读更新与阅读分页
        run readProgress@{
            // 当前的阅读资源，为空时不更新阅读进度
            val storyComposite = pb.storyComposite ?: return@readProgress
            val adapter = pb.adapter
            // Items are offset by the header rows; for example, one header and last visible
            // position 5 give item index 4.
            val index = lastVisiblePosition - adapter.headerCount
            if (index < 0) {
                return@readProgress
            }
            val readed = index < adapter.items.size

            if (readed) {
                val currentItem = adapter.items[index]
                val currentItemIndex = currentItem.index

                // 阅读增长
                if (currentItemIndex > pb.cursor) {
                    // 角色对话才更新游标及进度
                    if (currentItem.hasRoleType()) {
                        // Reached only for a role dialog whose index is above the cursor, so
                        // progress never moves backward; the step is always one past the cursor.
                        pb.cursor = currentItemIndex
                        pagingState.setStep(pb.cursor + 1)
                    }
                }

                // A positive targetIndex marks a stop point; reaching its last dialog shows paging
                // and skips the end-dialog check.
                if (pb.targetIndex > 0) {
                    val faultSuggest = adapter.isLastDialogAt(currentItem, pb.targetIndex)
                    if (faultSuggest) {
                        pagingState.show()
                        return@readProgress
                    }
                }

                val isEndDialog = adapter.isEndDialog(currentItem)
                if (isEndDialog) {
                    pagingState.show()
                    pagingState.hide()
                }
            } else if (adapter.items.isNotEmpty()) {
                // 可见位置超出对话列表时，按最后一条对话处理

                val currentItem = adapter.items.last()

                // Unlike the branch above, reaching the target here also moves the cursor and step
                // to the target.
                if (pb.targetIndex > 0) {
                    val faultSuggest = adapter.isLastDialogAt(currentItem, pb.targetIndex)
                    if (faultSuggest) {
                        pb.cursor = pb.targetIndex - 1 //修正cursor
                        pagingState.setStep(pb.targetIndex)
                        return@readProgress
                    }
                }

                val isEndDialog = adapter.isEndDialog(currentItem)
                if (isEndDialog) {
                    // At the end, progress is set to the story's full dialog count; hide runs only
                    // when the row just after the last item is the last visible one.
                    val lastIndex = storyComposite.story.dialogCount
                    pb.cursor = lastIndex - 1
                    pagingState.setStep(lastIndex)
                    if (adapter.items.size == index) {
                        pagingState.hide()
                    }
                }
            }
        }

        if (lastItemCount != itemCount) {
            lastItemCount = itemCount
        }

        // Fires within the last ten positions: with 50 items, 40 + 11 = 51 > 50, so it fires from
        // last visible position 40 on.
        if (itemCount > 0 && lastVisiblePosition + 11 > itemCount) {
            if (pb.storyComposite == null) {
                // storyComposite 为空时直接停止触发翻页
                pb.pagingState.setMaxValue(-1)
            } else {
                // Passes the adapter's last item position so the controller can fetch what
                // follows.
                pb.updateCursor(pb.adapter.lastItemPosition)
            }
        }

        this.lastVisiblePosition = lastVisiblePosition
    }
}
