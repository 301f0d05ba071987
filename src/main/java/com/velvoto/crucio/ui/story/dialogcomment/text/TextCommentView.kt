/*
 * Callback through which the presenter hands the fragment a dialog composite to bind.
 */
package com.velvoto.crucio.ui.story.dialogcomment.text

import unnamed.DialogComposite

interface TextCommentView {
    fun bindDialogExtend(dialogExtend: DialogComposite)
}
