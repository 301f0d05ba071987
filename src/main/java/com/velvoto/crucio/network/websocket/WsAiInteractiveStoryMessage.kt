/*
 * Pairs a received JSON payload with its story UUID; toString replaces the data-class default
 * label.
 */
package com.velvoto.crucio.network.websocket

import com.alibaba.fastjson.JSONObject

data class WsAiInteractiveStoryMessage(val storyUuid: String, val json: JSONObject) {
    override fun toString(): String = "WsAIIFMessage(storyUuid=$storyUuid, json=$json)"
}
