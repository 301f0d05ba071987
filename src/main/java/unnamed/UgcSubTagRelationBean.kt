/*
 * Serializable sub-tag relations made of a "doujin" item list and an "original" bean.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys fall back to an empty list and a default-constructed original bean.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.ugc.UgcSubTagRelationBean")
data class UgcSubTagRelationBean(

    @SerialName("doujin")
    val doujins: List<UgcSubTagRelationItemBean> = emptyList(),

    @SerialName("original")
    val originalBean: UgcSubTagRelationOriginalBean = UgcSubTagRelationOriginalBean()

)
