package unnamed

/** The ai-skin bean under the name its readers use. */
typealias Skin = AiSkinBean
