/*
 * Pairs a collection's base composite with its interactive info, which may be null here, unlike in
 * AugcCollectionModel.
 */
package augc.model

import unnamed.UgcCollectionComposite as UgcComposite
import unnamed.AugcCollectionInfoBean as AiInteractiveCollectionInfo

data class AugcCollectionCandidateModel(

    /**
     * 合集基础信息。
     */
    val composite: UgcComposite,

    /**
     * 合集信息。
     */
    val info: AiInteractiveCollectionInfo?
)
