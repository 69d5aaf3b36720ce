package com.talvovan.stories

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.start.ShadowPlayServices
import com.talvovan.app.screens.placeList.PlaceListFragment
import com.talvovan.client.R
import org.junit.After
import org.junit.AfterClass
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
 * From the app's start by taps: a category's first story opens in the viewer with its button, is marked watched
 * on the server, a tap on its right half shows its next media, the heart keeps a like there, and the viewer plays on to
 * the next story and closes after the last.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StoriesJobTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @After
    fun stop() = AppServer.stopApp()

    /** The viewer's page on screen, once it shows [button]. */
    private fun page(main: android.app.Activity, button: String): View = AppUser.eventually({ AppUser.screenTexts(main).toString() }) {
        val pager = AppUser.fragment<StoriesFragment>(main).requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.pager)!!
        val list = pager.getChildAt(0) as RecyclerView
        list.findViewHolderForAdapterPosition(pager.currentItem)?.itemView?.takeIf { button in AppUser.texts(it) }
    }

    @Test
    fun aStoryIsWatchedLikedAndTheViewerClosesAfterTheLast() {
        val main = AppUser.start()
        AppUser.tap(AppUser.row(main.window.decorView, "Рестораны"))
        val list = AppUser.fragment<PlaceListFragment>(main).requireView()
        val stories = list.findViewById<RecyclerView>(R.id.storiesList)!!
        AppUser.tap(AppUser.row(list, null, stories), R.id.storyImage)

        val shown = page(main, "Заказать")
        assertTrue(AppServer.received("update_user_state").toString(), AppServer.received("update_user_state").any { "\"watched\":true" in it })
        // The user holds the story (its progress stops), taps its right half for the next media, and lets go.
        val right = shown.findViewById<View>(R.id.tap_right)!!
        val held = SystemClock.uptimeMillis()
        right.dispatchTouchEvent(MotionEvent.obtain(held, held, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        AppUser.tap(right)
        val next = page(main, "Подробнее")
        AppUser.snap(main, "story")
        // Still held, the user likes it: the heart fills.
        AppUser.tap(next, R.id.icon)
        AppUser.snap(main, "story-liked")
        right.dispatchTouchEvent(MotionEvent.obtain(held, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0f, 0f, 0))
        AppUser.eventually({ AppServer.received("update_user_state").toString() }) {
            AppServer.received("update_user_state").firstOrNull { "\"like\":true" in it && "-> 200" in it }
        }

        // Each page plays for its time: the second story comes, and after its last page the viewer closes.
        AppUser.eventually({ AppUser.shown(main).map { it.javaClass.simpleName }.toString() }) {
            AppUser.shown(main).none { it is StoriesFragment && it.isAdded }.takeIf { it }
        }
        assertTrue(AppServer.received("update_user_state").toString(), AppServer.received("update_user_state").any { "s-2" in it })
        assertTrue(AppUser.fragment<PlaceListFragment>(main).isVisible)
    }
}
