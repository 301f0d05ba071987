/*
 * Wraps a UgcCollectionComposite in one of two sealed cases, so an exhaustive when must handle
 * both plain and Augc items.
 */
package unnamed

sealed class UgcCompositeItem(open val ugcComposite: UgcCollectionComposite) {


    data class Ugc(override val ugcComposite: UgcCollectionComposite) :
        UgcCompositeItem(ugcComposite)

    /**
     * Augc also carries its collection info alongside the shared composite.
     */
    data class Augc(
        override val ugcComposite: UgcCollectionComposite,
        val info: AugcCollectionInfoBean
    ) : UgcCompositeItem(ugcComposite)

    // The names UgcCollectionPage2Adapter, UgcCollectionObserver and UgcCollectionCollector use.
    typealias UgcResultSuccess = Ugc
    typealias UgcResultOther = Augc

}
