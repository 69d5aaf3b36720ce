/*
 * Builds the shapes for one segment of a SegmentedProgressBar as two parallel lists, where each
 * rectangle is drawn with the paint at the same index. The order is a background filled with the
 * selected color when ANIMATED and the plain color otherwise, then a partial progress fill only
 * while ANIMATING, then a stroke outline only when the stroke width is above zero.
 * resolveThemeColor turns a theme attribute into a color int.
 */
package app.altalio

import android.content.Context
import android.graphics.Paint
import android.graphics.RectF
import android.util.TypedValue
import app.altalio.Segment.SegmentState.ANIMATED
import app.altalio.Segment.SegmentState.ANIMATING
import app.altalio.Segment.SegmentState.IDLE
import pt.tornelas.segmentedprogressbar.SegmentedProgressBar

fun SegmentedProgressBar.buildSegmentRects(segment: Segment, segmentIndex: Int): Pair<List<RectF>, List<Paint>> {
    val rects = ArrayList<RectF>()
    val paints = ArrayList<Paint>()

    val segmentW = segmentWidth
    // Each earlier segment takes its width plus one margin: width 100, margin 8, index 2 gives
    // offset 216, so the segment spans 216 to 316.
    val offset = segmentIndex * segmentW + segmentIndex * margin
    val itemWidthStart = offset
    val itemWidthEnd = itemWidthStart + segmentW
    val strokeSize = if (!strokeApplicable) 0f else segmentStrokeWidth

    val paint = Paint()
    with(paint) {
        style = Paint.Style.FILL
        color = segmentBackgroundColor
    }

    val selectedPaint = Paint()
    with(selectedPaint) {
        style = Paint.Style.FILL
        color = segmentSelectedBackgroundColor
    }

    val strokePaint = Paint()
    // Only IDLE uses the plain stroke color; ANIMATING and ANIMATED both get the selected stroke
    // color.
    strokePaint.color = if (segment.state == IDLE) segmentStrokeColor else segmentSelectedStrokeColor
    strokePaint.style = Paint.Style.STROKE
    strokePaint.strokeWidth = strokeSize

    if (segment.state == ANIMATED) {
        rects.add(
            RectF(
                itemWidthStart + strokeSize,
                height - strokeSize,
                itemWidthEnd - strokeSize,
                strokeSize
            )
        )
        paints.add(selectedPaint)
    } else {
        rects.add(
            RectF(
                itemWidthStart + strokeSize,
                height - strokeSize,
                itemWidthEnd - strokeSize,
                strokeSize
            )
        )
        paints.add(paint)
    }

    if (segment.state == ANIMATING) {
        // Fraction times width: progress 40 on a 100-wide segment gives 40, so the fill ends at
        // start plus 40 and is not inset by the stroke.
        val progressWidth = segment.getFraction() * segmentW
        rects.add(
            RectF(
                itemWidthStart + strokeSize,
                height - strokeSize,
                progressWidth + itemWidthStart,
                strokeSize
            )
        )
        paints.add(selectedPaint)
    }

    if (strokeSize > 0) {
        rects.add(
            RectF(
                itemWidthStart + strokeSize,
                height - strokeSize,
                itemWidthEnd - strokeSize,
                strokeSize
            )
        )
        paints.add(strokePaint)
    }

    return rects to paints
}

/**
 * Resolves the attribute through the current theme, following references, and returns the raw data
 * word, which holds the color for color attributes.
 */
fun Context.resolveThemeColor(attributeColor: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attributeColor, value, true)
    return value.data
}
