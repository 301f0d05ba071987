/*
 * Event record; createTime defaults to epoch milliseconds at construction.
 */
package unnamed

data class EventEntity (

    val id : Long = 0,

    val data: String?,

    val createTime : Long = System.currentTimeMillis()
)
