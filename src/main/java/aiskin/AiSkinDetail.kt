package aiskin

/** The skin detail response (GET /v13/ai/character-skins/{uuid}) under the name the skin api uses. */
typealias AiSkinDetail = unnamed.AiSkinResponse
