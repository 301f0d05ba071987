package com.velvoto.crucio.api

/** The websocket connection and channel-token calls, as the socket's users name them: [WebSocket2Api]. */
typealias WebSocketTokenApi = WebSocket2Api
