/*
 * Items that can be bought, each identified by a UUID: Single returns its story UUID, while Batch
 * returns its own UUID and also carries a story count and discount.
 */
package unnamed

sealed class
PurchaseItem
{
	abstract fun
	getUuid()
	: String
	
	data class Single
	(
		val storyUuid: String,
		val xyg: Long,
	)
	: PurchaseItem()
	{
		override fun
		getUuid()
		: String =
			storyUuid
	}
	
	data class Batch
	(
		private val uuid: String,
		val xyg: Long,
		val storyCount: Int,
		val discount: Int,
	)
	: PurchaseItem()
	{
		override fun
		getUuid()
		: String =
			uuid
		
		companion object
	}
}
