/*
 * Holds one character's editable fields, which can be written as JSON (several fields under
 * snake_case keys) and passed between Android components through a Parcel. When editUid is absent,
 * each new instance or JSON decode gets a fresh random UUID. The parcel writer and CREATOR must
 * keep the same field order, with the boolean stored as an int.
 */
package com.velvoto.crucio.feature.ugc_dialog.character_manager.domain

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.UUID

@Serializable
data class UgcCharacterEditableModel(
    /**
     * 客户端编辑标识
     */
    val editUid: String = UUID.randomUUID().toString(),
    @SerialName("avatar_uuid") val avatarUuid: String = "",
    val name: String = "",
    val role: Int = 2,
    /**
     * 服务端角色 uuid
     */
    @SerialName("character_uuid") val characterUuid: String = "",
    /**
     * UGC 人设文本，对应字段 ai_desc
     */
    @SerialName("ai_desc") val aiDesc: String? = null,
    /**
     * 本地头像 uri
     */
    @SerialName("avatar_local_uri") val avatarLocalUri: String? = null,
    /**
     * 本地新头像是否已上传
     */
    @SerialName("avatar_local_uploaded") val avatarLocalUploaded: Boolean = false
) : Parcelable {

    /**
     * Fields are written in a fixed order that createFromParcel reads back by position, so adding
     * or reordering a field means changing both methods.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(editUid)
        parcel.writeString(avatarUuid)
        parcel.writeString(name)
        parcel.writeInt(role)
        parcel.writeString(characterUuid)
        parcel.writeString(aiDesc)
        parcel.writeString(avatarLocalUri)
        // The flag is written as 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (avatarLocalUploaded) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UgcCharacterEditableModel> =
            object : Parcelable.Creator<UgcCharacterEditableModel> {
                override fun createFromParcel(parcel: Parcel): UgcCharacterEditableModel {
                    return UgcCharacterEditableModel(
                        editUid = parcel.readString()!!,
                        avatarUuid = parcel.readString()!!,
                        name = parcel.readString()!!,
                        role = parcel.readInt(),
                        characterUuid = parcel.readString()!!,
                        aiDesc = parcel.readString(),
                        avatarLocalUri = parcel.readString(),
                        avatarLocalUploaded = parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<UgcCharacterEditableModel?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
