/*
 * Pairs a received JSON payload with the AI character UUID it concerns.
 */
package com.velvoto.crucio.network.websocket

import com.alibaba.fastjson.JSONObject

data class WsAiCharacterEditingMessage(val aiCharacterUuid: String, val json: JSONObject)
