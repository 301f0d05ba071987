/*
 * A predicate object that matches a story bean by exact uuid, used with removeAll.
 */
package com.velvoto.crucio.ui.pugc.detail.adapter

import unnamed.UgcStoryBean

internal class RemoveStoryFilter(private val ugcStoryUuid: String) : (UgcStoryBean) -> Boolean {

    override fun invoke(it: UgcStoryBean): Boolean {
        return it.uuid == ugcStoryUuid
    }
}
