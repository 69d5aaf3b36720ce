package components

/** An activity that builds and keeps the component its fragments take their dependencies from. */
interface ComponentOwner {
    val component: Any
}

/** The owner's component, built on first use. */
fun <T : Any> lazyComponent(owner: ComponentOwner, create: () -> T): Lazy<T> = lazy(create)
