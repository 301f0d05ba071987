/*
 * Shows the subscribe-success toast once per emitted value without reading it, so several
 * emissions show several toasts.
 */
package com.velvoto.crucio.base.service

import com.velvoto.crucio.R
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CollectionBean as Author
import unnamed.ToastHelper

/**
 * 订阅故事成功后展示轻提示
 */
object SubscribeStoryCollector : FlowCollector<Author> {
    override suspend fun emit(value: Author) {
        ToastHelper.show(R.string.subscribe_story_success)
    }
}
