/*
 * Finds every compiled class ending in Binding that sits under a databinding directory of the test
 * classpath, and loads each one. Each class that implements ViewBinding has its static inflate
 * called by reflection, with an inflater under the app's day theme and a new FrameLayout as
 * parent. Each failure is kept as the class name plus its innermost cause, and the test passes
 * only when there are none.
 */
package com.talvovan.app.databinding

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding
import com.talvovan.client.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Every view binding in the build inflates its layout: each bound view is there, with the type the binding declares. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingsInflateTest {

    @Test
    fun everyBindingInflatesItsLayout() {
        val splash = javaClass.classLoader!!.getResource("com/talvovan/app/databinding/ActivitySplashBinding.class")!!
        // Five parents up from com/talvovan/app/databinding/ActivitySplashBinding.class is the
        // class-output root, so relative paths turn into class names.
        val root = File(splash.toURI()).parentFile.parentFile.parentFile.parentFile.parentFile
        val names = root.walkTopDown()
            .filter { it.name.endsWith("Binding.class") && "/databinding/" in it.path.replace('\\', '/') }
            .map { it.relativeTo(root).path.removeSuffix(".class").replace(File.separatorChar, '.') }
            .toList()
        // Layouts that use theme attributes only resolve them under a themed context.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_Day)
        val inflater = LayoutInflater.from(context)
        val failures = names.mapNotNull { name ->
            val type = Class.forName(name)
            if (!ViewBinding::class.java.isAssignableFrom(type)) return@mapNotNull null
            // Reflection wraps errors in InvocationTargetException, so the last cause in the chain
            // is the one reported.
            runCatching {
                // Bindings generated for a merge-rooted layout have no three-argument inflate;
                // theirs takes the parent and attaches to it.
                val merge = type.methods.none { it.name == "inflate" && it.parameterCount == 3 }
                if (merge) type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java).invoke(null, inflater, FrameLayout(context))
                else type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, inflater, FrameLayout(context), false)
            }.exceptionOrNull()?.let { "$name: ${generateSequence(it) { e -> e.cause }.last()}" }
        }
        // The message lists every failing binding, not just the first.
        assertEquals(failures.joinToString("\n"), 0, failures.size)
    }
}
