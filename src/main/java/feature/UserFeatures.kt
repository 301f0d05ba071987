package feature

import unnamed.ProfileFeatureBean

/** The user's feature flags built from the feature names the server lists (see base.service.CheckUserFeatures). */
object UserFeatures {
    fun create(features: List<String>): ProfileFeatureBean = ProfileFeatureBean(
        features.contains("private_moment"),
        features.contains("easter_egg_story")
    )
}
