/*
 * Fetches the top search hints, encodes the list as JSON and stores it in MMKV under
 * top_hint_json_content; a failed or non-single response throws out of execute.
 */
package com.velvoto.crucio.base.service

import com.velvoto.crucio.api.SearchApi
import kotlinx.coroutines.flow.single
import kotlinx.serialization.encodeToString
import unnamed.JsonHolder
import unnamed.MmkvStore
import unnamed.SuspendTask

//获取热门提示 并保存为json
class HotHintWorker : SuspendTask {
    override suspend fun execute() {
        val list = SearchApi.topHint().single()
        val json = JsonHolder.json.encodeToString<List<String>>(list)
        if (json.isNotEmpty()){
            MmkvStore.getStore().putString("top_hint_json_content",json)
        }
    }
}
