package com.velvoto.crucio

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppTest {

    @Test
    fun manifestCreatesAppAndItsResourcesResolveThroughR() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertTrue(context is App)
        // Kotlin's App.context and Java's App.getContext() reach the same application context.
        assertSame(context, App.getContext())
        assertEquals("Skip", context.getString(R.string.skip))
    }
}
