/*
 * Joins an introduction adapter, the dialog reader adapter and a footer adapter into one
 * ConcatAdapter, so the list shows intro rows, then dialogs, then the footer. Each method that
 * changes dialogs suspends until the reader adapter's returned job finishes before it touches the
 * footer, so later footer checks read the updated list. The shouldRefresh flag is shared by
 * markNeedsRefresh, shouldHideFooter and updateFooterState: only markNeedsRefresh sets it, and
 * dialog changes and most footer outcomes clear it. The listener given to setListener becomes the
 * callback of all three adapters.
 */
package com.velvoto.crucio.ui.ai_game.reader.adapter

import androidx.core.graphics.Insets
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.ui.ai_game.repository.AiGameDataRepository
import dialog.DialogComposite
import footer.FooterState
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import com.velvoto.crucio.feature.ai_game.reader.adapter.AiGameReaderAdapter

class AiGameAdapterWrapper {
    private val introductionAdapter by lazy(LazyThreadSafetyMode.NONE) {
        AiGameReaderIntroductionAdapter()
    }
    private val readerAdapter by lazy(LazyThreadSafetyMode.NONE) {
        AiGameReaderAdapter()
    }
    private val footerAreaAdapter by lazy(LazyThreadSafetyMode.NONE) {
        AiGameReaderFooterAreaAdapter()
    }
    private val concatAdapter by lazy(LazyThreadSafetyMode.NONE) {
        // The argument order fixes position order in the combined list: introduction items come
        // first and footer items last.
        ConcatAdapter(PageLoaderAdapter.concatAdapterConfig(), introductionAdapter, readerAdapter, footerAreaAdapter)
    }
    private var readingListener: ReadingListener? = null

    /**
     * 生成的结果，引用刷新后无需刷新界面
     * */
    private var shouldRefresh = false

    fun getConcatAdapter() = concatAdapter

    suspend fun loadData(dataRepository: AiGameDataRepository) {
        introductionAdapter.setAiCharacter(dataRepository.aiCharacter)

        val ugcExtStore = dataRepository.ugcExtStore
        val dialogs = ugcExtStore.dialogComposites
        val gameProgress = dataRepository.gameProgress

        // 设置进度
        shouldRefresh = false
        // The refresh flag is cleared and the progress handed to the reader before the dialogs are
        // submitted, so the footer check below starts from a fresh load.
        readerAdapter.setAiGameProgress(gameProgress)

        // Suspends until submission finishes, so updateFooterState reads the new last dialog and
        // item count.
        readerAdapter.submitDialogs(dialogs).join()

        // 设置Footer按钮（放到最后）
        updateFooterState(dataRepository)
        readingListener?.onReadingCompositeChanged(null)
    }

    /**
     * 手动请求刷新
     * */
    fun markNeedsRefresh() {
        // Once set, a trailing text dialog hides the footer and updateFooterState may choose the
        // empty state; the next dialog change clears it again.
        shouldRefresh = true
    }

    suspend fun addDialog(dialogComposite: DialogComposite) {
        shouldRefresh = false

        // The footer is forced idle here without running the updateFooterState checks.
        readerAdapter.insertDialog(dialogComposite).join()

        // 强制释放Footer按钮
        footerAreaAdapter.setFooterState(FooterState.FooterIdleState)
    }

    /**
     * 替换对话的
     * */
    suspend fun replaceDialog(dialogComposite: DialogComposite) {
        shouldRefresh = false

        readerAdapter.replaceDialog(dialogComposite).join()
    }

    /**
     * 包含n个子项数量，subItemCount的总和
     * */
    val concatItemCount: Int
        get() = concatAdapter.itemCount

    /**
     * 是否显示Footer（可选择新的对话，或者重新生成对话）
     * */
    val shouldHideFooter: Boolean
        get() {
            // 只有开场白，未请求到数据，暂时隐藏
            if (readerAdapter.itemCount <= 1) {
                return true
            }

            val lastComposite = readerAdapter.getLastComposite() ?: return true

            // 当前的对话处于生成的状态
            if (lastComposite.dialog.type == "ai_loading") {
                return true
            }

            // Only pending == true hides; a text dialog with null or false pending falls through
            // to the later checks.
            if (lastComposite.dialog.type == "text" && lastComposite.dialog.pending == true) {
                return true
            }

            // 手动请求刷新后隐藏
            if (lastComposite.dialog.type == "text" && shouldRefresh) {
                return true
            }

            // 选项是否存在
            if (lastComposite.dialog.type == "options") {
                // Options with text hide the footer; with null or empty optionText the getter
                // falls through and returns false, so the footer shows.
                val option = lastComposite.dialog.optionText
                if (option?.isNotEmpty() == true) {
                    return true
                }
            }
            return false
        }

    /**
     * 设置Footer按钮的状态
     * */
    fun updateFooterState(repository: AiGameDataRepository) {
        // Checks run in order and the first match wins: an error beats every other state, even
        // when dialogs are present.
        if (readerAdapter.hasError()) {
            footerAreaAdapter.setFooterState(FooterState.FooterErrorState)
            return
        }

        val lastComposite = readerAdapter.getLastComposite()
        if (lastComposite == null) {
            footerAreaAdapter.setFooterState(FooterState.FooterIdleState)
            return
        }

        val ugcExtStore = repository.ugcExtStore
        val pageEmpty = ugcExtStore.pageList.isEmpty()
        // Empty needs all five conditions. Example: after markNeedsRefresh, with hasMore true,
        // pageList empty, storyCompleted null and a trailing text dialog, the footer goes empty
        // and the flag stays set.
        val shouldEmpty = shouldRefresh && ugcExtStore.hasMore && pageEmpty && ugcExtStore.storyCompleted == null && lastComposite.dialog.type == "text"
        if (shouldEmpty) {
            footerAreaAdapter.setFooterState(FooterState.FooterEmptyState)
            return
        }

        // 只有最后一项是普通的文本
        val shouldIdle = lastComposite.dialog.type == "ai_loading"
                || lastComposite.dialog.type == "options"
                || ugcExtStore.hasMore
                || !pageEmpty
        if (shouldIdle) {
            // Every state from here on clears the refresh flag, while the error, no-dialog and
            // empty states keep it.
            shouldRefresh = false
            footerAreaAdapter.setFooterState(FooterState.FooterIdleState)
            return
        }

        // Reached only when hasMore is false, the page list is empty and the last dialog is
        // neither loading nor options; a null storyCompleted falls through to pending.
        if (ugcExtStore.storyCompleted == true) {
            shouldRefresh = false
            footerAreaAdapter.setFooterState(FooterState.FooterCompletedState)
            return
        }

        if (ugcExtStore.storyCompleted == false) {
            shouldRefresh = false
            footerAreaAdapter.setFooterState(FooterState.FooterIncompleteState)
            return
        }
        shouldRefresh = false
        // 默认逻辑
        footerAreaAdapter.setFooterState(FooterState.FooterPendingState)
    }

    /**
     * 底部导航栏高度边距
     * */
    fun updateBottomInset(systemInset: Insets) {
        footerAreaAdapter.updateSystemInsetBottom(systemInset.bottom)
    }

    /**
     * 等待页面加载完成
     * */
    suspend fun awaitReaderComplete() = readerAdapter.loadCompleteJob().join()

    fun registerDataObserver(observer: RecyclerView.AdapterDataObserver) {
        try {
            // RecyclerView throws IllegalStateException on a duplicate register or an absent
            // unregister; the catch makes those no-ops and swallows any other Throwable too.
            concatAdapter.registerAdapterDataObserver(observer)
        } catch (ignore: Throwable) {
        }
    }

    fun unregisterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        try {
            concatAdapter.unregisterAdapterDataObserver(observer)
        } catch (ignore: Throwable) {
        }
    }

    /**
     * 等待ReaderJobs任务完成
     * */
    suspend fun awaitReaderJobs() = readerAdapter.readerJob().join()

    suspend fun removeDialogs(removedDialogUuids: Set<String>) {
        shouldRefresh = false

        readerAdapter.removeDialogs(removedDialogUuids).join()

        // 强制释放Footer按钮
        footerAreaAdapter.setFooterState(FooterState.FooterIdleState)
    }

    /**
     * One object implements the callbacks of all three adapters plus this change notification,
     * which loadData fires with null.
     */
    interface ReadingListener : AiGameReaderAdapter.Callback, AiGameReaderIntroductionAdapter.Listener, AiGameReaderFooterAreaAdapter.Callback {
        fun onReadingCompositeChanged(readingComposite: DialogComposite?)
    }

    fun setListener(readingListener: ReadingListener?) {
        this.readingListener = readingListener
        this.introductionAdapter.setCallback(readingListener)
        this.readerAdapter.setCallback(readingListener)
        this.footerAreaAdapter.setCallback(readingListener)
    }
}
