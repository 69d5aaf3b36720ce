// Stand-in for the unserved SegmentedProgressBar library (pt.tornelas.segmentedprogressbar): a bar of segments
// that fill one after another, one segment per timePerSegmentMs, and tell the listener about page changes and
// the end.
package pt.tornelas.segmentedprogressbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

interface SegmentedProgressBarListener {
    fun onPage(oldPageIndex: Int, newPageIndex: Int)
    fun onFinished()
}

class SegmentedProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var count = 1
    val segmentCount: Int get() = count
    var margin = (4 * resources.displayMetrics.density).toInt()
    var segmentStrokeWidth = 0f
    var segmentBackgroundColor = Color.argb(80, 255, 255, 255)
    var segmentSelectedBackgroundColor = Color.WHITE
    var segmentStrokeColor = Color.TRANSPARENT
    var segmentSelectedStrokeColor = Color.TRANSPARENT
    var timePerSegmentMs = 5000L
    val strokeApplicable: Boolean get() = segmentStrokeWidth * 4 <= height
    val segmentWidth: Float get() = (width - margin * (segmentCount - 1)).toFloat() / segmentCount

    private var listener: SegmentedProgressBarListener? = null
    private var position = 0
    private var progress = 0f
    private var running = false
    private val paint = Paint()
    private val tick = object : Runnable {
        override fun run() {
            if (!running) return
            progress += TICK_MS.toFloat() / timePerSegmentMs
            if (progress >= 1f) next() else postDelayed(this, TICK_MS)
            invalidate()
        }
    }

    fun setListener(listener: SegmentedProgressBarListener?) {
        this.listener = listener
    }

    fun setSegmentCount(count: Int) {
        this.count = count.coerceAtLeast(1)
        position = position.coerceAtMost(segmentCount - 1)
        invalidate()
    }

    fun setPosition(position: Int) {
        this.position = position.coerceIn(0, segmentCount - 1)
        progress = 0f
        invalidate()
    }

    fun start() {
        if (running) return
        running = true
        postDelayed(tick, TICK_MS)
    }

    fun pause() {
        running = false
        removeCallbacks(tick)
    }

    fun reset() {
        pause()
        progress = 0f
        invalidate()
    }

    fun next() = moveTo(position + 1)

    fun previous() = moveTo(position - 1)

    private fun moveTo(newPosition: Int) {
        val old = position
        progress = 0f
        when {
            newPosition >= segmentCount -> {
                pause()
                listener?.onFinished()
            }
            newPosition < 0 -> setPosition(0)
            else -> {
                position = newPosition
                listener?.onPage(old, newPosition)
                if (running) postDelayed(tick, TICK_MS)
            }
        }
        invalidate()
    }

    /**
     * Only plain rectangles are drawn: the stroke width and stroke colours are never used, unlike
     * the library, which outlines the segments when the stroke fits.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (index in 0 until segmentCount) {
            val start = index * (segmentWidth + margin)
            paint.color = if (index < position) segmentSelectedBackgroundColor else segmentBackgroundColor
            canvas.drawRect(start, 0f, start + segmentWidth, height.toFloat(), paint)
            if (index == position && progress > 0f) {
                paint.color = segmentSelectedBackgroundColor
                canvas.drawRect(start, 0f, start + segmentWidth * progress, height.toFloat(), paint)
            }
        }
    }

    private companion object {
        const val TICK_MS = 50L
    }
}
