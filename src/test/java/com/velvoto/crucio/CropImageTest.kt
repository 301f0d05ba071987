package com.velvoto.crucio

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.velvoto.crucio.feature.crop.CropImageActivity
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.profile.editor.ProfileEditorAvatarFragment
import com.velvoto.crucio.feature.profile.editor.ProfileEditorFragment
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import server.Server
import java.io.File

/**
 * Logged in, the profile editor's avatar page changes the avatar: the picked image (a 300x200 picture in the app's
 * cache) opens the crop screen at 1:1; done writes the crop to a file of the crop's size and hands it back to the
 * editor, which uploads it and saves it as the user's avatar. A picked file that is no picture closes the crop screen
 * with its "could not load" notice, the avatar unchanged.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropImageTest {

    @Test
    fun aPickedImageIsCroppedSquareAndBecomesTheAvatar() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as HomeContainerActivity
        run.logIn("13800000001")
        val before = storedUser("u1").get("avatar_uuid")?.asString

        // Me tab -> edit -> the avatar -> its page's change button: the system photo picker is asked for an image.
        home.findViewById<View>(R.id.navigation_self_button)!!.performClick()
        run.proceed(1.0)
        home.supportFragmentManager.find<ProfileMeFragment>().binding.publishView.performClick()
        val editor = await<ProfileEditorFragment>(run)
        editor.binding.avatarView.performClick()
        val avatarPage = await<ProfileEditorAvatarFragment>(run)
        val app = RuntimeEnvironment.getApplication()
        avatarPage.requireView().findViewById<View>(R.id.editor_change_avatar)!!.performClick()
        val broken = shadowOf(app).nextStartedActivity
        assertNotNull("no picker asked", broken)

        // First the picker answers with a file that is no picture: the crop screen says it could not load it and
        // closes, the avatar unchanged.
        val notImage = File(app.cacheDir, "picked.txt").apply { writeText("not a picture") }
        shadowOf(editor.requireActivity()).receiveResult(broken, Activity.RESULT_OK, Intent().setData(Uri.fromFile(notImage)))
        val failed = app.getString(R.string.crop_uri_null)
        for (step in 1..40) {
            run.proceed(0.25)
            if (ShadowToast.showedToast(failed) && run.topActivity !is CropImageActivity) break
        }
        assertEquals(failed, ShadowToast.getTextOfLatestToast())
        assertTrue("top: ${run.topActivity}", run.topActivity === editor.requireActivity())
        assertEquals(before, storedUser("u1").get("avatar_uuid")?.asString)
        editor.binding.avatarView.performClick()
        await<ProfileEditorAvatarFragment>(run).requireView().findViewById<View>(R.id.editor_change_avatar)!!.performClick()
        val pick = shadowOf(app).nextStartedActivity
        assertNotNull("no picker asked", pick)

        // The picker (outside the program) answers with a picture in the app's cache.
        val picture = File(app.cacheDir, "picked.png")
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(40, 120, 200)) }
            .also { bitmap -> picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        shadowOf(editor.requireActivity()).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))

        // The crop screen opens with the picture, its window fixed at 1:1.
        var crop: CropImageActivity? = null
        for (step in 1..40) {
            run.proceed(0.25)
            crop = run.topActivity as? CropImageActivity
            // (the crop view has no crop before its image is set)
            if (crop != null && runCatching { crop.binding.cropView.croppedImage }.getOrNull() != null) break
        }
        assertNotNull("top: ${run.topActivity}", crop)
        val cropped = crop!!.binding.cropView.croppedImage!!
        assertEquals(cropped.width, cropped.height)
        assertTrue(cropped.width in 1..200)

        // Done: the crop is written to a file of the crop's size, which goes back to the editor as its result.
        crop.binding.doneView.performClick()
        for (step in 1..60) {
            run.proceed(0.25)
            val saved = storedUser("u1").get("avatar_uuid")?.asString
            if (run.topActivity !is CropImageActivity && saved != before && editor.viewModel.avatar.value == saved) break
        }
        assertTrue(crop.isFinishing)
        val result = shadowOf(crop)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val file = File(result.resultIntent.data!!.path!!)
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            .also { options -> file.inputStream().use { BitmapFactory.decodeStream(it, null, options) } }
        assertEquals(cropped.width to cropped.height, size.outWidth to size.outHeight)

        // The editor uploaded it and saved it as u1's avatar (the stand-in keeps the uploaded image's size).
        val avatar = storedUser("u1").get("avatar_uuid")?.asString
        assertTrue("avatar still $avatar", avatar != null && avatar != before)
        assertEquals(avatar, editor.viewModel.avatar.value)
        val uploaded = storeSeed().getAsJsonObject("uploaded_images").getAsJsonObject(avatar)
        assertEquals(cropped.width, uploaded.get("width").asInt)
        assertEquals(cropped.height, uploaded.get("height").asInt)
    }

    /** The stand-in's user row (its store keeps the rows to itself). */
    @Suppress("UNCHECKED_CAST")
    private fun storedUser(uuid: String): JsonObject {
        val store = Server.store()
        val users = store.javaClass.getDeclaredField("users").apply { isAccessible = true }.get(store) as Map<String, JsonObject>
        return users.getValue(uuid)
    }

    /** The stand-in's in-memory seed, where it keeps the uploaded images. */
    private fun storeSeed(): JsonObject {
        val store = Server.store()
        return store.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(store) as JsonObject
    }

    /** Runs the program until the top screen holds a resumed [F] (up to 10 s). */
    private inline fun <reified F : Fragment> await(run: StartRun): F {
        for (step in 1..40) {
            val found = (run.topActivity as? FragmentActivity)?.supportFragmentManager?.findOrNull<F>()
            if (found != null && found.isResumed) return found
            run.proceed(0.25)
        }
        throw AssertionError("${F::class.simpleName} did not open (top: ${run.topActivity})")
    }

    private inline fun <reified T> androidx.fragment.app.FragmentManager.findOrNull(): T? =
        fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<T>().singleOrNull()

    private inline fun <reified T> androidx.fragment.app.FragmentManager.find(): T =
        findOrNull<T>() ?: throw AssertionError("no ${T::class.simpleName}")
}
