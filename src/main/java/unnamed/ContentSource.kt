package unnamed

/** The character's portrait content (portrait uuids, draft-sketch flag, animation/video status) that preview and action states carry. */
typealias ContentSource = AugcCharacterExtraInfoBean
