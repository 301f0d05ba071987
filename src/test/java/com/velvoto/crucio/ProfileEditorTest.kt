package com.velvoto.crucio

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.profile.editor.ProfileEditorFragment
import com.velvoto.crucio.feature.profile.editor.ProfileEditorSignatureDialog
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

/**
 * Logged in, the Me page's edit entry opens the profile editor; the user writes a new signature in its dialog and
 * sends it: the stand-in stores it in the user's row, the editor shows it, and back on the Me page the header shows it.
 * Pasted text in the dialog loses its leading newlines and runs of them, and the counter counts what is left.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileEditorTest {

    @Test
    fun aNewSignatureIsSavedOnTheServerAndShownOnTheMePage() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as HomeContainerActivity
        run.logIn("13800000001")

        // The Me tab shows u1's signature from the stand-in; its edit entry opens the editor with it.
        home.findViewById<View>(R.id.navigation_self_button)!!.performClick()
        run.proceed(1.0)
        val me = home.supportFragmentManager.find<ProfileMeFragment>()
        assertTrue(me.binding.headerMemberLayout.userSignatureView.text.startsWith("写故事的人"))
        me.binding.publishView.performClick()
        val editor = await<ProfileEditorFragment>(run)
        assertTrue(editor.binding.signatureView.text.startsWith("写故事的人"))

        // The signature row opens the input dialog; the new text is sent.
        val signature = "雨停之后再写下一章"
        editor.binding.signatureView.performClick()
        val dialog = await<ProfileEditorSignatureDialog>(run)
        // Pasted text loses its leading newlines and keeps one of each run; the counter counts what is left.
        dialog.binding.editTextView.setText("\n\n雨停之后\n\n\n再写")
        assertEquals("雨停之后\n再写", dialog.binding.editTextView.text.toString())
        assertEquals("7/40", dialog.binding.editTextCountView.text.toString())
        dialog.binding.editTextView.setText(signature)
        dialog.binding.sendView.performClick()
        for (step in 1..40) if (editor.viewModel.signature.value != signature) run.proceed(0.25)

        // The stand-in's row of u1 holds it, and the editor shows what the server answered.
        assertEquals(signature, storedUser("u1").get("signature").asString)
        assertEquals(signature, editor.viewModel.signature.value)
        assertTrue(editor.binding.signatureView.text.startsWith(signature))

        // Back on the Me page, which reloads the user: its header shows the new signature.
        editor.requireActivity().onBackPressedDispatcher.onBackPressed()
        for (step in 1..40) {
            run.proceed(0.25)
            if (run.topActivity === home && me.binding.headerMemberLayout.userSignatureView.text.startsWith(signature)) break
        }
        assertTrue("top: ${run.topActivity}", run.topActivity === home)
        assertTrue(me.binding.headerMemberLayout.userSignatureView.text.toString(),
            me.binding.headerMemberLayout.userSignatureView.text.startsWith(signature))
    }

    /** The stand-in's user row (its store keeps the rows to itself). */
    @Suppress("UNCHECKED_CAST")
    private fun storedUser(uuid: String): JsonObject {
        val store = Server.store()
        val users = store.javaClass.getDeclaredField("users").apply { isAccessible = true }.get(store) as Map<String, JsonObject>
        return users.getValue(uuid)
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
