package aiskin

/** The skin bean under the name the skin api uses; unnamed.Skin names the same bean. */
typealias Skin = unnamed.AiSkinBean
