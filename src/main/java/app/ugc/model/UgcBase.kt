/*
 * Wraps a collection composite as either a plain Ugc or an Augc carrying extra collection info;
 * both expose composite.
 */
package app.ugc.model

import unnamed.AugcCollectionInfoBean as AiInteractiveCollectionInfo
import unnamed.UgcCollectionComposite as UgcComposite

sealed class UgcBase(val composite: UgcComposite) {
    data class Ugc(val ugcComposite: UgcComposite): UgcBase(ugcComposite)
    data class Augc(val ugcComposite: UgcComposite, val info: AiInteractiveCollectionInfo): UgcBase(ugcComposite)
}
