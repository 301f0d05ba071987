package augc.model

import app.ugc.model.UgcComposite
import augc.info.AiInteractiveCollectionInfo

/**
 * Unlike AugcCollectionModel, info may be null here.
 */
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
