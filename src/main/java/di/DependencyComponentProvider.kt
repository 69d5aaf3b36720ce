package di

import androidx.fragment.app.Fragment
import cardbinding.ui.CardBindingComponent
import components.ComponentOwner

/** A pay-sheet fragment's component: the one its activity (a [ComponentOwner]) keeps. */
object DependencyComponentProvider {
    fun getComponent(fragment: Fragment): CardBindingComponent =
        (fragment.requireActivity() as ComponentOwner).component as CardBindingComponent

    fun of(fragment: Fragment): CardBindingComponent = getComponent(fragment)
}

fun <T> dependencyLazy(owner: Fragment? = null, create: () -> T): Lazy<T> = lazy(create)
