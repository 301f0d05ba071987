/*
 * Pairs a UgcCollectionComposite with an AugcCollectionInfoBean that may be null.
 */
package unnamed

data class AugcCollectionCandidateModel(
    val composite: UgcCollectionComposite,
    val info: AugcCollectionInfoBean?
)
