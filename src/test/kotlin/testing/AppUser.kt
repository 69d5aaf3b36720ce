package testing

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.di5.AppDependencies
import com.talvovan.app.screens.container.ContainerActivity
import com.talvovan.app.screens.splash.SplashActivity
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import ru.pridanor.core.data.model.requests.NewDelivery

/**
 * A user of the started app (TalvovanApp's graph against AppServer): the start through the splash to the container,
 * then what the user sees (visible texts, screens on the stack, list rows) and taps.
 */
object AppUser {
    fun idle(times: Int = 10) = repeat(times) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    /** Waits (a bounded number of idles) until [check] answers non-null, and gives its answer. */
    fun <T : Any> eventually(what: () -> String = { "" }, check: () -> T?): T {
        repeat(40) { check()?.let { return it }; idle(1) }
        return check() ?: error("not reached: ${what()}")
    }

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The visible texts of the activity's window and of the latest dialog, if one shows; none is an unfilled format. */
    fun screenTexts(activity: Activity): List<String> = (texts(activity.window.decorView) +
        (ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let(::texts) ?: emptyList())).also { all ->
        check(all.none { Regex("%(\\d\\$)?[sd]").containsMatchIn(it) }) { "an unfilled format on screen: $all" }
    }

    fun shown(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + shown(it.childFragmentManager) }

    fun shown(activity: Activity): List<Fragment> = shown((activity as ContainerActivity).supportFragmentManager)

    inline fun <reified T : Fragment> fragment(activity: Activity): T = eventually({ shown(activity).map { it.javaClass.simpleName }.toString() }) {
        shown(activity).filterIsInstance<T>().lastOrNull { it.isAdded }
    }

    /**
     * A user who came before (a device session, [signedIn] through the server's Alfa ID code, and with [saved] two
     * addresses, Садовая 5 chosen last) opens the app from the launcher (or from a [link]): the splash, then the
     * container it starts.
     */
    fun start(saved: Boolean = true, signedIn: Boolean = false, link: String? = null): Activity {
        val auth = AppDependencies.AUTHORIZATION_REPOSITORY.get()
        auth.loginWithDevice("device-1").test().also { idle(20) }.assertComplete()
        if (signedIn) auth.verifyAlfaidCode("alfa-test-code", "device-1").test().also { idle(20) }.assertComplete()
        if (saved) {
            val addresses = AppDependencies.USER_ADDRESS_REPOSITORY.get()
            addresses.addNewDelivery(NewDelivery(55.7601, 37.6001, "улица Речная, 12"))
            idle()
            addresses.addNewDelivery(NewDelivery(55.7521, 37.6152, "улица Садовая, 5"))
            idle()
        }
        val app = RuntimeEnvironment.getApplication()
        val intent = link?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) } ?: app.packageManager.getLaunchIntentForPackage(app.packageName)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        show(splash.get())
        val container = Robolectric.buildActivity(ContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        show(container)
        return container
    }

    fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Taps the bottom tabs of the main screen until the one that shows [T] is open (Back first where a tab's screen hides the bar). */
    inline fun <reified T : Fragment> tab(main: Activity): T {
        views(main.window.decorView).filter { it.javaClass.simpleName == "BottomMenuItemView" && it.isShown }.forEach { tab ->
            shown(main).filterIsInstance<T>().lastOrNull { it.isAdded }?.let { return it }
            if (!tab.isShown) main.onBackPressed()
            tap(tab)
        }
        return fragment(main)
    }

    /** Robolectric leaves a window's visibility at GONE; a device shows it. */
    fun show(activity: Activity) {
        ReflectionHelpers.callInstanceMethod<Any>(activity.window.decorView.parent, "dispatchAppVisibility",
            ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        idle(20)
    }

    fun recycler(view: View): RecyclerView? = view as? RecyclerView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { recycler(group.getChildAt(it)) } }

    /** The drawn row of [list] (or of the first list in a screen) that shows [text] (or the first row), as a finger hits it. */
    fun row(screen: View, text: String?, list: RecyclerView = recycler(screen)!!): View =
        (0 until list.adapter!!.itemCount).firstNotNullOfOrNull { position ->
            list.scrollToPosition(position)
            idle(1)
            list.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { text == null || texts(it).any { t -> text in t } }
        }?.let(::hit) ?: error("no row '$text': ${list.adapter!!.itemCount} rows, ${texts(screen)}, list ${list.width}x${list.height}")

    /**
     * [view] if a finger can hit it once the user has scrolled it into sight: shown, enabled, 24 dp or more each way
     * where it is seen, its middle on the screen.
     */
    fun hit(view: View): View {
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        idle(1)
        val seen = Rect()
        val metrics = view.resources.displayMetrics
        val min = 24 * metrics.density
        val what = { "${view.javaClass.simpleName} ${texts(view)} (${if (view.id > 0) view.resources.getResourceEntryName(view.id) else "no id"})" }
        check(view.isShown && view.isEnabled) { "${what()} is not shown or not enabled" }
        check(view.getGlobalVisibleRect(seen)) { "${what()} is out of sight" }
        check(seen.width() >= min && seen.height() >= min) { "${what()} is seen as $seen, under 24 dp" }
        check(seen.centerX() in 0 until metrics.widthPixels && seen.centerY() in 0 until metrics.heightPixels) { "${what()} at $seen is off the screen" }
        return view
    }

    /** Taps [target] as a finger does (see [hit]). */
    fun tap(target: View) {
        hit(target).performClick()
        idle()
    }

    /** Taps the view [id] in [view] as drawn (see [hit]). */
    fun tap(view: View, id: Int) =
        tap(view.findViewById<View>(id) ?: error("no view ${view.resources.getResourceEntryName(id)} in ${texts(view)}"))

    /** With -Dtalvovan.show=DIR, writes what [activity] (and the latest dialog) shows to DIR/[name].png and .txt. */
    fun snap(activity: Activity, name: String) = System.getProperty("talvovan.show")?.let { dir ->
        File(dir).mkdirs()
        File(dir, "$name.txt").writeText(screenTexts(activity).joinToString("\n"))
        val roots = listOfNotNull(activity.window.decorView, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView)
        roots.forEachIndexed { i, root ->
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(dir, "$name${if (i == 0) "" else "-dialog"}.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
