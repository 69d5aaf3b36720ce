/*
 * Callback contract for segment page changes and the end of animation.
 */
package app.altalio

interface SegmentListener {

    fun onPageChanged(oldPageIndex: Int, newPageIndex: Int)

    fun onAnimationFinished()

}
