/*
 * Pairs a received JSON payload with the AI skin UUID it concerns.
 */
package com.velvoto.crucio.network.websocket

import com.alibaba.fastjson.JSONObject

data class WsAiSkinEditingMessage(val aiSkinUuid: String, val json: JSONObject)
