/*
 * On start, pushes the argument's dialog composite to the view for binding; stop does nothing.
 */
package com.velvoto.crucio.ui.story.dialogcomment.text

class TextCommentPresenterImpl(private val view: TextCommentView, private val repository: TextCommentArguments) : TextCommentPresenter {
    override fun start() {
        view.bindDialogExtend(repository.dialogComposite)
    }

    override fun stop() {}
}
