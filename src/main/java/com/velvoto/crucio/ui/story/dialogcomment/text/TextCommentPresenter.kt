/*
 * Lifecycle contract: the fragment calls start in onViewCreated and stop in onDestroyView.
 */
package com.velvoto.crucio.ui.story.dialogcomment.text

interface TextCommentPresenter {
    fun start()
    fun stop()
}
