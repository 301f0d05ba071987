/*
 * Returns the set of dialog indices whose hasUserUpdate check against the given user map is true.
 */
package com.velvoto.crucio.feature.ugc.publish.adapter

import unnamed.UgcDialogComposite as DialogComposite
import rd.UgcUser

internal fun checkUserUpdate(dialogs: List<DialogComposite>, users: Map<String, UgcUser>): Set<Int> {
    return dialogs.withIndex().filter {
        it.value.hasUserUpdate(users)
    }.map {
        it.index
    }.toSet()
}
