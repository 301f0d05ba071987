/*
 * Builds the AI game reader's list from three adapters, joined in this order: an introduction row,
 * the dialog rows and a footer area. loadData syncs the introduction with insert, change or remove
 * notifications, resets the dialogs and waits for that, then picks a footer state and may start
 * auto-scroll through the fragment. The add, remove and update calls all clear autoScrollPending
 * first; add and remove then set the footer to Empty. updateFooter turns the last dialog and the
 * game state into a footer state, and canSendInput reads the last dialog to decide whether input
 * is allowed.
 */
package com.velvoto.crucio.feature.ai_game.reader.adapter

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.feature.ai_game.reader.AiGameReaderFragment
import com.velvoto.crucio.feature.ai_game.repository.AiGameDataRepository
import kotlin.LazyThreadSafetyMode
import com.velvoto.crucio.feature.ai_game.repository.DialogItem
import unnamed.GameState

class AiGameAdapterWrapper {
    val introductionAdapter = lazy(LazyThreadSafetyMode.NONE) { AiGameReaderIntroductionAdapter() }
    private val readerAdapter = lazy(LazyThreadSafetyMode.NONE) { AiGameReaderAdapter() }
    private val footerAdapter = lazy(LazyThreadSafetyMode.NONE) { AiGameReaderFooterAreaAdapter() }
    /**
     * Renames the getter of this Lazy property on the JVM, because its default name would clash
     * with the getConcatAdapter() function below.
     */
    @get:JvmName("concatAdapterLazy")
    val concatAdapter = lazy(LazyThreadSafetyMode.NONE) {
        // The parts' view types are their layout ids, shared across the parts (not isolated), as their binds read them.
        ConcatAdapter(ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(), introductionAdapter.value, readerAdapter.value, footerAdapter.value)
    }

    /**
     * Read by updateFooter and canSendInput. Every dialog-changing call here clears it before
     * touching the adapters.
     */
    var autoScrollPending = false

    /** The reader's listener, handed on to the introduction, dialog and footer adapters (their clicks). */
    var fragmentCallback: AiGameReaderFragment.ReaderListener? = null
        set(value) {
            field = value
            // Each .value creates the adapter on its first use, so the listener is stored on the
            // same instances that the concat adapter later holds.
            introductionAdapter.value.callback = value
            readerAdapter.value.clickListener = value
            footerAdapter.value.listener = value
        }

    suspend fun loadData(dataRepository: AiGameDataRepository) {
        val bean = dataRepository.aiCharacter
        val introAdapter = introductionAdapter.value
        // Compares by uuid, so reloading the same character sends no notification, and null
        // against null is skipped. Example: with no old intro and a new bean, the row is inserted;
        // with both present, it is changed; otherwise, it is removed.
        if (introAdapter.introData?.uuid != bean?.uuid) {
            // Captured before the assignment, because the intro adapter's item count flips between
            // 0 and 1 with introData.
            val hadIntro = introAdapter.introData != null
            introAdapter.introData = bean
            if (hadIntro && bean != null) {
                introAdapter.notifyItemChanged(0)
            } else if (bean != null) {
                introAdapter.notifyItemInserted(0)
            } else {
                introAdapter.notifyItemRemoved(0)
            }
        }

        val items = dataRepository.gameState.visibleDialogs
        autoScrollPending = false
        readerAdapter.value.optionCost = dataRepository.dialogCount
        // Waits for the reset job, so that updateFooter reads the new dialog list rather than the
        // old one.
        readerAdapter.value.reset(items).join()
        updateFooter(dataRepository)

        // Scrolls after loading only if auto-read is running or the adapter manager reports the
        // bottom view in sight.
        fragmentCallback?.fragment?.run {
            if (autoReadProcessor.isRunning || adapterManager.hasTrailingHitBottomView()) {
                autoReadProcessor.autoScroll()
            }
        }
    }

    suspend fun refreshAiChatCount() {
        readerAdapter.value.refreshAiChatCount()
    }

    suspend fun dialogAdd(dialogItem: DialogItem) {
        autoScrollPending = false
        // Joined before the footer is changed, so the new dialog is in place first.
        readerAdapter.value.addDialog(dialogItem).join()
        footerAdapter.value.setState(GameState.Empty)
    }

    suspend fun readComplete() {
        readerAdapter.value.readComplete()
    }

    suspend fun dialogRemove(dialogUuids: Set<String>) {
        autoScrollPending = false
        readerAdapter.value.removeDialogs(dialogUuids)
        footerAdapter.value.setState(GameState.Empty)
    }

    suspend fun updateDialog(dialogItem: DialogItem) {
        autoScrollPending = false
        readerAdapter.value.updateDialog(dialogItem)
    }

    fun getReaderAdapter() = readerAdapter.value
    fun getConcatAdapter() = concatAdapter.value
    fun getFooterAdapter() = footerAdapter.value

    fun unregisterObserver(autoReadObserver: RecyclerView.AdapterDataObserver) {
        // Unregistering an observer that was never registered throws from RecyclerView's
        // observable. That exception is swallowed here, so this can be called repeatedly.
        runCatching {
            concatAdapter.value.unregisterAdapterDataObserver(autoReadObserver)
        }
    }

    // 根据最后一条对话和游戏状态更新底部区域
    fun updateFooter(dataRepository: AiGameDataRepository) {
        // Checks run in this order, and the first one that matches sets the footer.
        if (readerAdapter.value.isInitialState()) {
            footerAdapter.value.setState(GameState.GameStart)
            return
        }

        val lastDialog = readerAdapter.value.getDialogs().lastOrNull()?.dialog
        if (lastDialog == null) {
            footerAdapter.value.setState(GameState.Empty)
            return
        }

        val gameState = dataRepository.gameState
        val isAllDisplayed = gameState.pendingDialogs.isEmpty()
        val lastDialogType = lastDialog.type
        // 检测是游戏生成状态
        if (autoScrollPending && gameState.isPreview && isAllDisplayed && gameState.pending == null &&
            lastDialogType == "text"
        ) {
            footerAdapter.value.setState(GameState.Waiting)
            return
        }
        // 检测是游戏显示状态
        if (lastDialogType == "ai_loading" || lastDialogType == "options" || gameState.isPreview || !isAllDisplayed) {
            autoScrollPending = false
            footerAdapter.value.setState(GameState.Empty)
            return
        }
        // 检测游戏结束状态
        if (gameState.pending == true) {
            autoScrollPending = false

            footerAdapter.value.setState(GameState.GameEndingSuccessful)
            return
        } else if (gameState.pending == false) {
            autoScrollPending = false

            footerAdapter.value.setState(GameState.GameEndingFailed)
            return
        }
        autoScrollPending = false
        footerAdapter.value.setState(GameState.GameContinue)
    }

    /** Whether the reader sits at the list's end: the footer row is in view. */
    fun hasTrailingHitBottomView(): Boolean {
        return fragmentCallback?.fragment?.isFooterVisible() == true
    }

    fun canSendInput(): Boolean {
        // With at most one item, input is allowed without looking at the last dialog.
        if (readerAdapter.value.itemCount <= 1) {
            return true
        }
        val lastDialog = readerAdapter.value.getDialogs().lastOrNull() ?: return true
        val dialogNode = lastDialog.dialog
        val nodeType = dialogNode.type
        // Allowed when the last node is loading, is a text from an AI user command, or is a text
        // while autoScrollPending is set. An "options" node needs a non-empty selected option; for
        // example, an empty selectedOptionUuid gives false. Any other type gives false.
        if (nodeType == "ai_loading"
            || (nodeType == "text" && dialogNode.isAiUserCommand == true)
            || (nodeType == "text" && autoScrollPending)
        ) {
            return true
        }
        val isOptions = nodeType == "options"
        return isOptions && !dialogNode.selectedOptionUuid.isNullOrEmpty()
    }
}
