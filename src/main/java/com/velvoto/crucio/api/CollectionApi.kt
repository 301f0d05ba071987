/*
 * Builds the HTTP requests for collection endpoints and returns each one as a typed flow wrapper,
 * with no state kept between calls. Each function assembles a path from a versioned prefix, the
 * collection uuid and an endpoint suffix. Then it adds query parameters or a JSON body where
 * needed and hands the request to SkyHttpClient.requestFlow. The resulting flow is wrapped in an
 * endpoint-specific class, so callers receive that wrapper rather than a raw flow. The path
 * prefixes differ per endpoint in both version and in the singular "collection" versus plural
 * "collections" form, so each must be kept as written.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import kotlinx.serialization.builtins.ListSerializer
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.CommonHelpers
import unnamed.CommonUtils2
import unnamed.ImageBean
import unnamed.JsonHolder
import unnamed.JsonObjectBuilder2

object CollectionApi {
    /**
     * The path is joined from three pieces; because uuid is nullable, uuid.toString() turns a null
     * uuid into the literal segment "null" rather than failing.
     */
    suspend fun allStoryUuids(
        uuid: String?
    ): StoryUuidsFlow {
        return CommonUtils2.createRequestB(
            "/v6/collection/",
            uuid.toString(),
            "/all_story_uuids",
            ApiUrl.INSTANCE
        )
            .let {
                val flow = SkyHttpClient.requestFlow(
                    it
                )
                StoryUuidsFlow(flow)
            }
    }

    suspend fun collection(
        uuid: String
    ): CollectionFlow {
        // Unlike the other calls, uuid is non-null here and is interpolated directly, and get2()
        // is applied to the built uri to produce the request.
        return ApiUrl.buildUri("/v6/collection/$uuid")
            .get2()
            .let {
                val flow = SkyHttpClient.requestFlow(
                    it
                )
                CollectionFlow(flow)
            }
    }

    suspend fun subscribe(
        uuid: String?,
        isSubscribe: Boolean
    ): SubscribeFlow2 {
        // Subscribing and unsubscribing share the "/v1/collection/" base and differ only in this
        // suffix; both are sent through post() with no body.
        val suffix = (if (isSubscribe) {
            "/subscribe"
        } else {
            "/unsubscribe"
        })
        return ApiUrl.buildUri(CommonHelpers.concat3("/v1/collection/", uuid, suffix))
            .post()
            .let {
                val flow = SkyHttpClient.requestFlow(
                    it
                )
                SubscribeFlow2(flow)
            }
    }

    suspend fun getStoryUuid(
        uuid: String?
    ): StoryUuidFlow {
        return CommonUtils2.createRequestB(
            "/v10/collection/",
            uuid.toString(),
            "/story_uuid",
            ApiUrl.INSTANCE
        )
            .let {
                val flow = SkyHttpClient.requestFlow(
                    it
                )
                StoryUuidFlow(flow)
            }
    }

    suspend fun hasNewDiscussion(
        uuid: String?
    ): HasNewDiscussionFlow {
        return CommonUtils2.createRequestB(
            "/v9/collection/",
            uuid.toString(),
            "/has_new_discussion",
            ApiUrl.INSTANCE
        )
            .let {
                val flow = SkyHttpClient.requestFlow(
                    it
                )
                HasNewDiscussionFlow(flow)
            }
    }

    suspend fun collectionDecorationItems(
        uuid: String?,
        type: String
    ): CollectionDecorationFlow {
        // This goes through createApiCall instead of createRequestB, so query parameters can be
        // attached before get2() yields the request that is passed on.
        return CommonUtils2.createApiCall(
            "/v11/collections/",
            uuid.toString(),
            "/decoration-items",
            ApiUrl.INSTANCE
        )
            .let {
                // The type argument is sent under the key "type" and is passed as given, with no
                // empty check as discussions() has.
                it.params = CommonUtils2.createBuilderWithStrings(
                    "type",
                    type
                )
                it.get2()
            }
            .let {
                val flow = SkyHttpClient.requestFlow(
                    it
                )
                CollectionDecorationFlow(flow)
            }
    }

    suspend fun collectionUserBadges(
        uuid: String?
    ): UserBadgesFlow<unnamed.CollectionUserBadgeResponse> {
        return CommonUtils2.createRequestB(
            "/v11/collections/",
            uuid.toString(),
            "/user-badges",
            ApiUrl.INSTANCE
        )
            .let {
                val flow = SkyHttpClient.requestFlow(
                    it
                )
                // UserBadgesFlow decodes the responses itself (BadgeCollector); its type parameter
                // is the item it emits.
                @Suppress("UNCHECKED_CAST")
                UserBadgesFlow(flow as kotlinx.coroutines.flow.Flow<unnamed.CollectionUserBadgeResponse>)
            }
    }

    suspend fun writers(
        uuid: String?
    ): MappedFlow11 {
        return CommonUtils2.createRequestB(
            "/v1/collection/",
            uuid.toString(),
            "/writers",
            ApiUrl.INSTANCE
        )
            .let {
                val flow = SkyHttpClient.requestFlow(
                    it
                )
                MappedFlow11(flow)
            }
    }

    suspend fun discussions(
        uuid: String?,
        cursor: String?,
        filter: String?
    ): DiscussionFlow {
        return CommonUtils2.createApiCall(
            "/v10/collections/",
            uuid.toString(),
            "/discussions",
            ApiUrl.INSTANCE
        )
            .let {
                // Null or empty cursor and filter values are left out entirely; for example,
                // cursor "" with filter "hot" sends only the filter parameter.
                val createEmptyBuilder = CommonUtils2.createEmptyBuilder(Unit)
                if (cursor != null) {
                    if (cursor.length > 0) {
                        createEmptyBuilder.addStringParam("cursor", cursor)
                    }
                }
                if (filter != null) {
                    if (filter.length > 0) {
                        createEmptyBuilder.addStringParam("filter", filter)
                    }
                }
                // params must be assigned before get2() is called, since get2() produces the
                // request handed to requestFlow.
                it.params = createEmptyBuilder
                it.get2()

            }
            .let {
                val flow = SkyHttpClient.requestFlow(
                    it
                )
                DiscussionFlow(flow)
            }
    }

    suspend fun addDiscussion(
        uuid: String?,
        text: String?,
        images: ArrayList<ImageBean>?,
        collectionRoleUuid: String?,
        storyCharacterUuid: String?,
        syncToRoleImages: Boolean?
    ): AddDiscussionMappingFlow {
        return CommonUtils2.createApiCall(
            "/v10/collections/",
            uuid.toString(),
            "/discussions",
            ApiUrl.INSTANCE
        )
            .let {
                // The body is built field by field, and each optional field is added only when
                // present; for example, text "hi" with null images and null uuids produces a body
                // holding only text.
                val json = JsonObjectBuilder2()

                // A null or empty image list adds no "images" key; otherwise the list is encoded
                // with ImageBean's serializer through the shared JsonHolder.json instance.
                if (images != null) {
                    if (images.isNotEmpty()) {
                        json.put(
                            "images",
                            JsonHolder.json.encodeToJsonElement(
                                ListSerializer(
                                    ImageBean.serializer()
                                ),
                                images
                            )
                        )
                    }
                }

                if (text != null) {
                    if (text.isNotEmpty()) {
                        json.putString("text", text)
                    }
                }

                // Only null is skipped here, so an explicit false is still sent as
                // "sync_to_role_images": false.
                if (syncToRoleImages != null) {
                    json.putBoolean("sync_to_role_images", syncToRoleImages)
                }

                // A role uuid takes precedence; the story character uuid is only sent without one
                if (collectionRoleUuid != null && collectionRoleUuid.isNotEmpty()) {
                    json.putString("collection_role_uuid", collectionRoleUuid)
                } else if (storyCharacterUuid != null && storyCharacterUuid.isNotEmpty()) {
                    json.putString("story_character_uuid", storyCharacterUuid)
                }

                // The serialized JSON becomes a POST body. It targets the same "/discussions" path
                // that discussions() reads with a GET, so the HTTP method alone tells the two
                // apart.
                it.buildWithBody(
                    json.toString(),
                    "POST"
                )
            }
            .let {
                val flow = SkyHttpClient.requestFlow(
                    it
                )
                AddDiscussionMappingFlow(flow)
            }
    }

    suspend fun toggleSticky(
        uuid: String?,
        sticky: Boolean
    ): StickyToggleMappingFlow {
        // True selects "/sticky_on_top" and false selects "/unstick". Both are POSTed with no body
        // under the singular "/v10/collection/" prefix, while the discussion calls use the plural
        // form.
        val suffix = (if (sticky) {
            "/sticky_on_top"
        } else {
            "/unstick"
        })
        return ApiUrl.buildUri(CommonHelpers.concat3("/v10/collection/", uuid, suffix))
            .post()
            .let {
                val flow = SkyHttpClient.requestFlow(
                    it
                )
                StickyToggleMappingFlow(flow)
            }
    }
}
