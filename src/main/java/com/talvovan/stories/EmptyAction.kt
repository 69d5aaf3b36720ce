/*
 * An RxJava Action whose run does nothing, used as a no-op completion callback.
 */
package com.talvovan.stories

import io.reactivex.functions.Action

internal class EmptyAction : Action {
    override fun run() {
        // Do nothing
    }
}
