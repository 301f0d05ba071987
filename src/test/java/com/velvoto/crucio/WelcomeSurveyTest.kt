package com.velvoto.crucio

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.homeguide.welcome_c2.WelcomeC2Activity
import com.velvoto.crucio.ui.recyclerview.layoutmanager.WheelPickerLayoutManager
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.Server

/**
 * A new device whose server has a welcome guide for it (the store's "welcome_guide", type C): the start opens the
 * welcome survey over home, with the server's eras on its wheel and the guide's stories; next without a gender is
 * refused; the gender and era picked are
 * sent to the server, which keeps them for the device, and skipping the stories closes the survey back to home.
 */
@RunWith(RobolectricTestRunner::class)
class WelcomeSurveyTest {

    @Test
    fun theWelcomeSurveyOpensFromTheStartSendsThePicksAndClosesToHome() {
        // The stand-in's seed with a welcome guide (female readers: s1 and s3, male: s5) and the eras its constants offer.
        val seed = JsonParser.parseString(File("stubs/server/seed.json").readText()).asJsonObject
        seed.add("welcome_guide", JsonObject().apply {
            addProperty("type", "C")
            add("female_story_uuids", JsonArray().apply { add("s1"); add("s3") })
            add("male_story_uuids", JsonArray().apply { add("s5") })
        })
        seed.getAsJsonObject("constants").add("user_era", JsonArray().apply {
            listOf("00后" to "00", "90后" to "90", "80后" to "80").forEach { (name, value) ->
                add(JsonObject().apply { addProperty("name", name); addProperty("value", value) })
            }
        })
        val seedFile = File.createTempFile("welcome-seed", ".json").apply { deleteOnExit() }
        seedFile.writeText(seed.toString())

        val props = mapOf("crucio.seconds" to "8", "crucio.server.seed" to seedFile.path)
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        for (step in 1..40) if (run.topActivity !is WelcomeC2Activity) run.proceed(0.25)
        val welcome = run.topActivity as? WelcomeC2Activity ?: throw AssertionError("top is ${run.topActivity}")
        val binding = welcome.binding

        // Its data: the guide's stories for a female reader (resolved against the answer's stories), the server's eras.
        assertEquals(listOf("第一封信", "午夜开门"), welcome.repository.selectedItems.map { it.story.title })
        assertEquals(listOf("00后", "90后", "80后"), welcome.repository.eraList.map { it.name })

        // The opening video cannot play here (no decoder; its asset is not in the tree): its end starts the logo, as
        // the player's listener does, and the logo scene moves on to the gender choice.
        welcome.startLogoAnimation()
        waitUntil(run) { binding.root.settledOn(R.id.welcome_scene_gender) }
        assertTrue(binding.genderFemale.isShown)
        // Next with no gender picked: the notice, the scene stays and nothing is sent.
        binding.genderDone.performClick()
        run.proceed(0.5)
        assertEquals("请选择你的性别", ShadowToast.getTextOfLatestToast()?.toString())
        assertEquals(R.id.welcome_scene_gender, binding.root.currentState)
        assertTrue(guestRow()?.has("gender") != true)
        binding.genderFemale.performClick()
        binding.genderDone.performClick()

        // The era wheel lists the server's eras; the one it has settled on is picked.
        waitUntil(run) { binding.root.settledOn(R.id.welcome_scene_era) && binding.eraRecyclerView.childCount == 3 }
        assertEquals(listOf("00后", "90后", "80后"), (0 until 3).map { (binding.eraRecyclerView.getChildAt(it) as TextView).text.toString() })
        val wheel = binding.eraRecyclerView.layoutManager as WheelPickerLayoutManager
        waitUntil(run) { wheel.snapPosition != null }
        val era = welcome.repository.eraList[wheel.snapPosition!!]
        binding.eraDone.performClick()

        // The stories scene: its strips show the guide's stories (their collections) for a female reader; skipping it
        // closes the survey, and home is on top again.
        waitUntil(run) { binding.root.settledOn(R.id.welcome_scene_collection) && shownCollections(binding.collectionContent).isNotEmpty() }
        assertEquals(setOf("雾城来信", "星河便利店"), shownCollections(binding.collectionContent))
        binding.collectionSkip.performClick()
        waitUntil(run) { run.topActivity is HomeContainerActivity }
        assertTrue("top is ${run.topActivity}", run.topActivity is HomeContainerActivity)

        // The server keeps the device's picks (a guest's row, by the device its User-Agent names).
        val guest = waitFor(run) { guestRow()?.takeIf { it.has("era") && it.has("gender") && it.has("reading_orientation") } }
        assertEquals("female", guest.get("gender").asString)
        assertEquals("female", guest.get("reading_orientation").asString)
        assertEquals(era.value, guest.get("era").asString)
    }

    /** The scene has come to rest on [scene] (the user acts on a scene once it is shown). */
    private fun MotionLayout.settledOn(scene: Int): Boolean = currentState == scene && progress == 1f

    /** The collection names on the stories scene's two strips. */
    private fun shownCollections(content: View): Set<String> =
        listOf(R.id.top_recycler_view, R.id.bottom_recycler_view).flatMap { id ->
            val strip = content.findViewById<RecyclerView>(id)!!
            (0 until strip.childCount).map { strip.getChildAt(it).findViewById<TextView>(R.id.title_view)!!.text.toString() }
        }.toSet()

    /** The stand-in's only guest row (its store keeps the seed to itself). */
    private fun guestRow(): JsonObject? {
        val store = Server.store()
        val seed = store.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(store) as JsonObject
        return synchronized(store) { seed.getAsJsonObject("guests")?.entrySet()?.singleOrNull()?.value?.asJsonObject?.deepCopy() }
    }

    /**
     * Runs the program until [done] holds (up to 10 s), drawing the top screen between steps as the display would:
     * Robolectric draws no frames, and MotionLayout moves its scenes on as it draws.
     */
    private fun waitUntil(run: StartRun, done: () -> Boolean) {
        for (step in 1..100) {
            if (done()) break
            run.proceed(0.1)
            run.topActivity?.window?.decorView?.let { root ->
                if (root.width > 0 && root.height > 0) root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
            }
        }
        assertTrue("not reached (top: ${run.topActivity})", done())
    }

    private fun <T : Any> waitFor(run: StartRun, read: () -> T?): T {
        for (step in 1..40) if (read() == null) run.proceed(0.25)
        return read() ?: throw AssertionError("not held by the stand-in")
    }
}
