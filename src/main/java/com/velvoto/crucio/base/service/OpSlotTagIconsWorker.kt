/*
 * Fills the shared SingletonCache icon map, first from the JSON file saved by an earlier run and
 * then from the network, and writes the fresh map back to that file.
 */
package com.velvoto.crucio.base.service

import com.velvoto.crucio.api.TagApi
import kotlinx.coroutines.flow.single
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import unnamed.AppFileDirs
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.SingletonCache
import unnamed.SuspendTask
import java.io.File

//更新 获取运营位标签的图标 并缓存到文件
class OpSlotTagIconsWorker : SuspendTask {
    override suspend fun execute() {
        val f = File(AppFileDirs.InternalFile.ApiDir.getApiDir(), "op_slot_tag")
        val content = FileUtils2.readFileToString(f)
        if (!content.isNullOrEmpty()) {
            // A corrupt cache file is ignored, so the network fetch still runs.
            runCatching {
                val map=JsonHolder.json.decodeFromString<Map<String, String>>(content)
                SingletonCache.getInstance().cache.putAll(map)
            }
        }

        TagApi.opIcons().single().let {
            // New entries overwrite cached ones, but keys found only in the old file stay in the
            // cache.
            SingletonCache.getInstance().cache.putAll(it)
            FileUtils2.writeStringAtomically(f, JsonHolder.json.encodeToString(it))
        }
    }
}
