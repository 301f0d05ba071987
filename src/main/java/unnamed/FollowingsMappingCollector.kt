package unnamed

/**
 * The host of the AI-IF detail header component (AIIFDetailFragment's HeaderCallback). The component
 * only holds it, as the detail's bottom bar and intro components hold theirs.
 */
interface FollowingsMappingCollector

/** The name AIIFDetailFragment's header callback implements. */
typealias HeaderComponentCallback = FollowingsMappingCollector
