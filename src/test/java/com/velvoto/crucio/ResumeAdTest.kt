package com.velvoto.crucio

import com.google.gson.JsonParser
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.splash.ResumeAdActivity
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The resume splash: the server's constants give a resume ad slot and a minimum time away (2 s). Coming back sooner
 * shows no splash; coming back later shows the resume splash screen, which finds no ad (the ad network's stand-in has
 * none) and closes back to home.
 */
@RunWith(RobolectricTestRunner::class)
class ResumeAdTest {

    @Test
    fun comingBackAfterTheMinimumTimeAwayShowsTheResumeSplashWhichClosesWithoutAnAd() {
        val seed = JsonParser.parseString(File("stubs/server/seed.json").readText()).asJsonObject
        val constants = seed.getAsJsonObject("constants")
        constants.addProperty("ad_splash_background_min_duration", 2000)
        constants.add("ad_resume_third_party", JsonParser.parseString(
            """{"uuid": "resume-ad-1", "channel": "kd_ad_slot", "slots": [{"uuid": "slot-1", "channel": "gromore", "data": {"id": "placement-1"}}]}"""
        ))
        val seedFile = File.createTempFile("resume-ad-seed", ".json").apply { deleteOnExit() }
        seedFile.writeText(seed.toString())

        val props = mapOf("crucio.seconds" to "6", "crucio.server.seed" to seedFile.path)
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        assertTrue("top is ${run.topActivity}", run.topActivity is HomeContainerActivity)

        run.leaveAndReturn(0.5)
        assertTrue("top is ${run.topActivity}", run.topActivity is HomeContainerActivity)

        run.leaveAndReturn(3.0)
        assertTrue("top is ${run.topActivity}", run.topActivity is ResumeAdActivity)
        repeat(20) { if (run.topActivity !is HomeContainerActivity) run.proceed(0.5) }
        assertTrue("top is ${run.topActivity}", run.topActivity is HomeContainerActivity)
    }
}
