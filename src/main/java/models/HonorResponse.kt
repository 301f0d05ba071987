package models

import app.data.story.Badge
import com.alibaba.fastjson.annotation.JSONField

/** The user's live honor of one kind (the wealth badges): every badge level, and where the user stands. */
class HonorResponse {
    @JSONField(name = "badges")
    var badges: List<Badge> = emptyList()

    @JSONField(name = "current_badge_id")
    var currentBadgeId: String? = null

    @JSONField(name = "next_badge_id")
    var nextBadgeId: String? = null

    @JSONField(name = "wealth_value")
    var wealthValue: Long = 0
}
