package navigation2

import lm.b_2
import lm.c_2

/**
 * MAIN, CHILD and HIDDEN carry the lowercase names given in b_2, not their Kotlin names.
 */
@c_2(generateAdapter = false)
enum class MenuSection {
    @b_2(name = "main")
    MAIN,
    @b_2(name = "child")
    CHILD,
    @b_2(name = "hidden")
    HIDDEN
}
