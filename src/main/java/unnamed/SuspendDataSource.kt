/*
 * Suspend contract that looks up an entity by target uuid, possibly returning null, and handles a
 * given entity.
 */
package unnamed

abstract class SuspendDataSource {
    abstract suspend fun fetchData(targetUuid: String): AiTtsKeyEntity?

    abstract suspend fun fetchItem(activeItem: AiTtsKeyEntity)
}
