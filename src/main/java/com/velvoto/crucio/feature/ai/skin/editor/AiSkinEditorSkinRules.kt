package com.velvoto.crucio.feature.ai.skin.editor

import unnamed.AiSkinBean

/** The skin's current sketch video (the repository finds its entry by this uuid). */
val AiSkinBean.sketchUuid: String?
    get() = videoUuid

/** A published skin keeps its name (as its sketch, which the sketch component stops editing once published). */
val AiSkinBean.nameLocked: Boolean
    get() = hasBeenPublished

/** A draft skin can still be submitted; otherwise the editor's button just closes it. */
val AiSkinBean.canSubmit: Boolean
    get() = isDraft
