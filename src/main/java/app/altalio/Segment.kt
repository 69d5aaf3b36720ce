/*
 * Holds one segment's state and a progress count; setState pins progress to 100 for ANIMATED and 0
 * for IDLE, and keeps it for ANIMATING.
 */
package app.altalio

import app.altalio.Segment.SegmentState.ANIMATED
import app.altalio.Segment.SegmentState.IDLE

class Segment {
    var state: SegmentState = IDLE
        private set

    private var progress = 0

    fun getFraction(): Float {
        return progress.toFloat() / 100
    }

    fun nextProgress(): Int {
        // Returns the old value, then adds one: from 0 it returns 0 and leaves 1.
        return progress++
    }

    fun setState(state: SegmentState) {
        progress = when (state) {
            ANIMATED -> 100
            IDLE -> 0
            else -> progress
        }
        this.state = state
    }

    enum class SegmentState {
        ANIMATED, ANIMATING, IDLE
    }

}
