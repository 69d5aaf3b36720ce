package com.talvovan.app.screens.basket

import androidx.annotation.DimenRes
import app.decoration.ItemSpacingDecoration
import ui.itemdivider.SectionDividerDecoration

/**
 * Space of one row type of the basket list: [top] above and [bottom] below each row ([bottom]
 * after the last one only with [includeLast]), [start] and [end] at the side edges; a side left at
 * 0 takes the row's divider inset ([dividerStart], [dividerEnd]).
 */
internal fun ItemSpacingDecoration.addSpace(
    viewType: Int,
    @DimenRes top: Int = 0,
    @DimenRes start: Int = 0,
    @DimenRes end: Int = 0,
    @DimenRes bottom: Int = 0,
    @DimenRes dividerStart: Int = 0,
    @DimenRes dividerEnd: Int = 0,
    includeLast: Boolean = true,
): ItemSpacingDecoration = addSpace(
    viewType,
    spaceOnFirst = top,
    spaceOnLast = if (includeLast) bottom else 0,
    spaceBetweenEnd = bottom,
    spaceBetweenStart = top,
    startEdgeSpace = if (start != 0) start else dividerStart,
    endEdgeSpace = if (end != 0) end else dividerEnd,
)

/**
 * A divider under rows of [viewType], left out where the next row is one of
 * [overlappingCategoriesIds].
 */
internal fun SectionDividerDecoration.setItemDivider(
    viewType: Int,
    overlappingCategoriesIds: List<Int>,
): SectionDividerDecoration = setItemDivider(viewType, excludeNextViewTypes = overlappingCategoriesIds)
