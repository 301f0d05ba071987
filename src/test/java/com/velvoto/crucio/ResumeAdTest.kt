package com.velvoto.crucio

import com.google.gson.JsonParser
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment
import com.velvoto.crucio.feature.splash.ResumeAdActivity
import com.velvoto.crucio.feature.splash.SplashContainerActivity
import com.velvoto.crucio.feature.splash.SplashFragment
import java.io.File
import java.util.Base64
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ApiConstantsHolder
import unnamed.AppFileDirs
import unnamed.ConstantBean
import unnamed.FragmentContainerActivity
import unnamed.JsonHolder
import unnamed.md5
import unnamed.toHex

/**
 * The resume splash: the server's constants give a resume ad slot and a minimum time away (2 s). Coming back sooner
 * shows no splash; coming back later shows the resume splash screen, which finds no ad (the ad network's stand-in has
 * none) and closes back to home. The start's own splash ad: a tap opens its link, and back from the linked page goes
 * on to home.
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

    @Test
    fun backFromTheOwnSplashAdsLinkGoesHome() {
        // An earlier run kept the server's own splash ad and its image (splash_ad/<md5 of the url>, as ConstantWorker
        // names it); the ad links to 白露's (u2's) profile and counts down 60 s.
        val imageUrl = "https://cdn.example/splash-kd-1.png"
        val constants = JsonParser.parseString(File("stubs/server/seed.json").readText()).asJsonObject.getAsJsonObject("constants")
        constants.add("ad_splash_kd", JsonParser.parseString(
            """{"uuid": "splash-kd-1", "expires": 4102444800000, "android_image_url": "$imageUrl", "duration": 60000, "action": "crucio://profile/u2"}"""
        ))
        ApiConstantsHolder.saveConstants(JsonHolder.json.decodeFromString(ConstantBean.serializer(), constants.toString()))
        File(AppFileDirs.InternalFile.getRootDir(), "splash_ad").apply { mkdirs() }.resolve(imageUrl.md5().toHex()).writeBytes(
            Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII="))
        System.setProperty("crucio.seconds", "5")
        val run = try { StartRun().also { it.start() } } finally { System.clearProperty("crucio.seconds") }

        // The splash shows the ad; a tap opens its link (and stops the countdown); back from that page goes on to home.
        val splash = (run.topActivity as SplashContainerActivity).supportFragmentManager.fragments.filterIsInstance<SplashFragment>().single()
        assertTrue(splash.binding.selfAdView.isShown)
        run.tap(splash.binding.selfAdView, 1.0)
        val page = run.topActivity as FragmentContainerActivity
        assertTrue(page.supportFragmentManager.fragments.any { it is ProfileUserFragment })
        page.onBackPressedDispatcher.onBackPressed()
        repeat(20) { if (run.topActivity !is HomeContainerActivity) run.proceed(0.25) }
        assertTrue("top is ${run.topActivity}", run.topActivity is HomeContainerActivity)
    }
}
