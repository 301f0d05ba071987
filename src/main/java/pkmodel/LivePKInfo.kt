package pkmodel

import com.alibaba.fastjson.JSONObject

/**
 * The PK itself, as the PK detail (GET /v12/live/pks/{uuid}) reports it in its "live_pk" object:
 * its kind ("pk"), state ("end" once finished), the stage it is in, and the times in milliseconds
 * the stage and buff countdowns start from.
 */
class LivePKInfo(json: JSONObject?) {
    val uuid: String = json?.getString("uuid") ?: ""
    val type: String = json?.getString("type") ?: ""
    val status: String = json?.getString("status") ?: ""
    val internalStage: String = json?.getString("internal_stage") ?: ""
    val duration: Long = json?.getLongValue("duration") ?: 0L
    val leftSessionUuid: String = json?.getString("left_session_uuid") ?: ""
    val rightSessionUuid: String = json?.getString("right_session_uuid") ?: ""
    var elapsed: Long = json?.getLongValue("elapsed") ?: 0L
        private set
    var stageDuration: Long = json?.getLongValue("stage_duration") ?: 0L
        private set
    val timeRanges: List<TimeRange> =
        json?.getJSONArray("time_ranges")?.mapNotNull { (it as? JSONObject)?.let(::TimeRange) } ?: emptyList()

    /**
     * The time spent loading the rest of the PK after this answer: the PK went on meanwhile, so
     * that much more has elapsed and the current stage has that much less left.
     */
    fun addLoadTime(millis: Long) {
        if (millis <= 0) return
        elapsed += millis
        stageDuration = (stageDuration - millis).coerceAtLeast(0L)
    }

    class TimeRange(json: JSONObject) {
        val startTime: Long = json.getLongValue("start_time")
        val endTime: Long = json.getLongValue("end_time")
    }
}
