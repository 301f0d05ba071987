/*
 * Pairs a UGC collection composite with its collection info bean.
 */
package unnamed

data class AugcCollectionModel(
    val composite: UgcCollectionComposite,
    val info: AugcCollectionInfoBean
)
