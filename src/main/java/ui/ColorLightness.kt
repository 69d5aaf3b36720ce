package ui

import androidx.core.graphics.ColorUtils

// True when the colour is light enough to need dark text on it
fun isLight(color: Int): Boolean = ColorUtils.calculateLuminance(color) > 0.5
