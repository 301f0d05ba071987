/*
 * Pairs a received JSON payload with the story UUID it concerns.
 */
package com.velvoto.crucio.network.websocket

import com.alibaba.fastjson.JSONObject

data class WsAugcStoryMessage(val storyUuid: String, val json: JSONObject)
