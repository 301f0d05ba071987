/*
 * Holds the editable state of a collection as a mutable serializable record, mapping each property
 * to a snake_case key, with several keys prefixed "_internal_". Every field has a default, so a
 * partly filled instance can be built or decoded, and callers can change it in place.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName sets the serial name that kotlinx.serialization writes as the type
 * discriminator in polymorphic encoding. Missing keys decode to null, or to an empty tag list.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.ugc.post.UgcCollectionEditableBean")
data class UgcCollectionEditableBean(

    @SerialName("_internal_collection_copied")
    var internalIsCollectionCopied: Boolean? = null,

    @SerialName("_internal_cover_path")
    var internalCoverPath: String? = null,

    @SerialName("_internal_cover_uuid")
    var internalCoverRemoteUuid: String? = null,

    @SerialName("_internal_gender")
    var internalGender: String? = null,

    @SerialName("_internal_creation_rules_agree")
    var internalCreationRulesAgree: Boolean? = null,

    @SerialName("cover")
    var coverBase64: String? = null,

    @SerialName("name")
    var name: String? = null,

    @SerialName("desc")
    var desc: String? = null,

    @SerialName("intro")
    var intro: String? = null,

    @SerialName("creation_type")
    var creationType: String? = null,

    @SerialName("top_tag_name")
    var topTagName: String? = null,

    @SerialName("sub_tag_name")
    var subTagName: String? = null,

    @SerialName("other_tag_names")
    var otherTagNames: List<String> = emptyList(),

    @SerialName("is_original")
    var isOriginal: Boolean? = null,

    @SerialName("enrolled_act_ugc_support")
    var enrollActUgcSupport: Boolean? = null

)
