/*
 * A predicate that matches a UgcItemBean whose uuid equals the one given at construction.
 */
package com.velvoto.crucio.ui.ugc.detail.adapter

import unnamed.UgcStoryBean as UgcItemBean

class UuidMatcher(private val uuid: String) : (UgcItemBean) -> Boolean {

    override fun invoke(it: UgcItemBean): Boolean {
        return it.uuid == uuid
    }
}
