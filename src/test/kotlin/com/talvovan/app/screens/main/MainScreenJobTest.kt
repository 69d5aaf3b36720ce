package com.talvovan.app.screens.main

import app.start.ShadowPlayServices
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.AppServer
import testing.AppUser

/**
 * D1's rule, from the app's start by taps: a home menu category the server marks as coming soon shows so and opens
 * nothing (a category that has a screen opens it: PlaceListRowsJobTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainScreenJobTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @After
    fun stop() = AppServer.stopApp()

    @Test
    fun aComingSoonCategoryOpensNothing() {
        val main = AppUser.start()
        val before = AppUser.shown(main).map { it.javaClass }
        val soon = AppUser.row(main.window.decorView, "Цветы")
        assertTrue(AppUser.texts(soon).toString(), "Скоро" in AppUser.texts(soon))
        soon.performClick()
        AppUser.idle()
        assertEquals(before, AppUser.shown(main).map { it.javaClass })
        assertTrue(AppUser.fragment<MainFragment>(main).isVisible)
    }
}
