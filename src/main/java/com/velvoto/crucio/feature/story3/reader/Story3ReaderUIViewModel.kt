/*
 * Holds the reader screen's visibility flags as read-only state flows and enforces how they
 * interact. The comment tab and the comment panel exclude each other, opening the catalog closes
 * the comment panel, and the menu drives auto-play. State changes only through the setters, which
 * may refuse a change or cascade it to other flags.
 */
package com.velvoto.crucio.feature.story3.reader

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class Story3ReaderUIViewModel : ViewModel() {
    private val commentMutableState = MutableStateFlow(false)
    val commentVisible = commentMutableState.asStateFlow()

    private val menuVisibleState = MutableStateFlow(false)
    val menuVisible = menuVisibleState.asStateFlow()

    private val tabVisibleState = MutableStateFlow(false)
    val tabVisible = commentMutableState.asStateFlow()

    private val catalogVisibleState = MutableStateFlow(false)
    val catalogVisible = catalogVisibleState.asStateFlow()

    private val loadingVisibleState = MutableStateFlow(false)
    val loadingVisible = loadingVisibleState.asStateFlow()

    private val autoPlayState = MutableStateFlow(false)
    val autoPlay = autoPlayState.asStateFlow()

    private val commentState = MutableStateFlow(false)
    val commentFlow = commentState.asStateFlow()

    /**
     * Returns early when the value is unchanged; opening the comment panel first closes the
     * comment tab held in commentMutableState.
     */
    fun setCommentVisible(visible: Boolean) {
        if (commentState.value == visible) {
            return
        }

        if(visible) {
            if (commentMutableState.value) {
                commentMutableState.value = false
            }
        }
        commentState.value = visible
    }

    /**
     * Showing the menu switches auto-play on; hiding it also closes the comment tab and switches
     * auto-play off.
     */
    fun setMenuVisible(visible: Boolean) {
        if (menuVisibleState.value == visible) {
            return
        }
        menuVisibleState.value = visible
        if (visible) {
            autoPlayState.value = true
        } else {
            commentMutableState.value = false
            autoPlayState.value = false
        }
    }

    /**
     * Auto-play can be turned on only while neither the comment tab nor the comment panel is open,
     * and turned off only while both the catalog and the menu are hidden. For example,
     * setAutoPlay(false) with the menu open changes nothing.
     */
    fun setAutoPlay(autoPlay: Boolean) {
        val canStartPlay = if (autoPlay) {
            !commentMutableState.value && !commentState.value
        } else {
            !catalogVisibleState.value && !menuVisibleState.value
        }
        if(canStartPlay) {
            autoPlayState.value = autoPlay
        }
    }

    /**
     * Opening the catalog closes the comment panel; closing the catalog leaves the panel as it is.
     */
    fun setCatalogVisible(visible: Boolean) {
        if(visible) {
            if(commentState.value) {
                commentState.value = false
            }
        }
        catalogVisibleState.value = visible
    }

    /**
     * This flag backs tabVisible (and commentVisible), while commentState backs commentFlow;
     * opening one closes the other.
     */
    fun setTabVisible(visible: Boolean) {
        if (visible) {
            if (commentState.value) {
                commentState.value = false
            }
        }
        commentMutableState.value = visible
    }

    fun setLoadingVisible(visible: Boolean) {
        // The loading state is not hidden while the catalog is visible
        if (!visible && catalogVisibleState.value) {
            return
        }
        loadingVisibleState.value = visible
    }
}
