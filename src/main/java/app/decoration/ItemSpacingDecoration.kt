/*
 * Sets RecyclerView item offsets from spacing rules keyed by an item's view type and the next
 * item's view type. Builder calls turn dimension resources into pixels and store either
 * decoration-wide defaults or per-type ItemSpace entries. For each item, getItemOffsets looks up
 * the matching entry, optionally filled in from the current defaults. It then picks first, last or
 * between spacing from whether the item opens or closes a run of its view type. The layout
 * orientation decides whether that spacing goes on the vertical or the horizontal sides.
 */
package app.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(private val context: Context) : BaseSpacingDecoration() {

	/**
	 * Decoration-wide default spacings in pixels, used when no entry matches and to fill the zero
	 * fields of entries with isUseDefault.
	 */
	private var spaceOnFirst: Int = 0

	private var spaceOnLast: Int = 0

	private var spaceBetweenStart: Int = 0
	private var spaceBetweenEnd: Int = 0

	private var startEdgeSpace: Int = 0
	private var endEdgeSpace: Int = 0

	/**
	 * The outer key is the item's view type and the inner key is the next item's view type, with
	 * Int.MIN_VALUE as a wildcard.
	 */
	private var itemSpaces: MutableMap<Int?, MutableMap<Int?, ItemSpace>> = mutableMapOf()

	/**
	 * Built anew on each call, so setter calls made after addSpace still reach later layouts.
	 */
	private fun createDefaultSpace(): ItemSpace {
		return ItemSpace(spaceOnFirst, spaceOnLast, spaceBetweenEnd, spaceBetweenStart, 0, startEdgeSpace, endEdgeSpace, false)
	}

	/**
	 * A resource id of 0 means no space and skips the resource lookup.
	 */
	private fun resolveDimension(@DimenRes dimenRes: Int): Int {
		return if (dimenRes != 0) context.resources.getDimensionPixelSize(dimenRes) else 0
	}

	private fun getItemSpace(parent: RecyclerView, view: View, position: Int): ItemSpace {
		// This is null when the item is last in the adapter. No stored key is null, so the lookup
		// then falls through to the wildcard entry.
		val viewType = getViewType(parent, position + 1)
		val holder = parent.getChildViewHolder(view)
		// A view type never passed to addSpace gets only the defaults.
		val itemSpaces = itemSpaces[holder.itemViewType] ?: return createDefaultSpace()

		var itemSpace = itemSpaces[viewType]
		if (itemSpace == null) {
			itemSpace = itemSpaces[Int.MIN_VALUE]
		}
		if (itemSpace != null) {
			itemSpace = if (itemSpace.isUseDefault) {
				itemSpace.withDefaults(createDefaultSpace())
			} else itemSpace
		}

		return itemSpace ?: createDefaultSpace()
	}

	/**
	 * @param viewType        view type of the item
	 * @param spaceOnFirst    Used when the item is the first of its view type.
	 * @param spaceOnLast     Used when the item is the last of its view type.
	 * @param spaceBetweenEnd Space after the item when it is not the last of its view type.
	 * @param nextViewType    view type of the following item, [Int.MIN_VALUE] matches any
	 */
	fun addSpace(viewType: Int, @DimenRes spaceOnFirst: Int = 0, @DimenRes spaceOnLast: Int = 0,
	             @DimenRes spaceBetweenEnd: Int = 0, @DimenRes spaceBetweenStart: Int = 0,
	             @DimenRes startEdgeSpace: Int = 0, @DimenRes endEdgeSpace: Int = 0,
	             nextViewType: Int = Int.MIN_VALUE, isUseDefault: Boolean = true): ItemSpacingDecoration {

		var itemSpaces = itemSpaces[viewType]
		if (itemSpaces == null) {
			itemSpaces = mutableMapOf()
			this.itemSpaces[viewType] = itemSpaces
		}
		// A repeated call for the same pair of view types replaces the earlier entry. Dimensions
		// are resolved here, once.
		itemSpaces[nextViewType] = ItemSpace(
			resolveDimension(spaceOnFirst),
			resolveDimension(spaceOnLast),
			resolveDimension(spaceBetweenEnd),
			resolveDimension(spaceBetweenStart),
			0,
			resolveDimension(startEdgeSpace),
			resolveDimension(endEdgeSpace),
			isUseDefault
		)
		// Returns this so that calls can be chained.
		return this
	}

	/**
	 * Space before the first and after the last item of the view type, and between two of them;
	 * horizontal = false leaves out the default edge spaces.
	 */
	fun withItemSpacing(viewType: Int, @DimenRes top: Int = 0, @DimenRes bottom: Int = 0,
	                    @DimenRes between: Int = 0, horizontal: Boolean = true): ItemSpacingDecoration =
		addSpace(viewType, spaceOnFirst = top, spaceOnLast = bottom, spaceBetweenEnd = between, isUseDefault = horizontal)

	/**
	 * The same space above and below every item of the view type.
	 */
	fun setItemSpacing(viewType: Int, @DimenRes topDimen: Int = 0, @DimenRes bottomDimen: Int = 0): ItemSpacingDecoration =
		addSpace(viewType, topDimen, bottomDimen, bottomDimen, topDimen)

	/**
	 * Space on both side edges of the item and below it.
	 */
	fun withSpaces(viewType: Int, @DimenRes horizontal: Int = 0, @DimenRes bottom: Int = 0): ItemSpacingDecoration =
		addSpace(viewType, spaceOnLast = bottom, spaceBetweenEnd = bottom, startEdgeSpace = horizontal, endEdgeSpace = horizontal)

	fun setSpaceBetweenStart(@DimenRes spaceBetweenStart: Int): ItemSpacingDecoration {
		this.spaceBetweenStart = resolveDimension(spaceBetweenStart)
		return this
	}

	fun setSpaceOnFirst(@DimenRes spaceOnFirst: Int): ItemSpacingDecoration {
		this.spaceOnFirst = resolveDimension(spaceOnFirst)
		return this
	}

	fun setSpaceOnLast(@DimenRes spaceOnLast: Int): ItemSpacingDecoration {
		this.spaceOnLast = resolveDimension(spaceOnLast)
		return this
	}

	fun setStartEdgeSpace(@DimenRes startEdgeSpace: Int): ItemSpacingDecoration {
		this.startEdgeSpace = resolveDimension(startEdgeSpace)
		return this
	}

	fun setBothEdgeSpace(@DimenRes bothEdgeSpace: Int): ItemSpacingDecoration {
		this.startEdgeSpace = resolveDimension(bothEdgeSpace)
		this.endEdgeSpace = startEdgeSpace
		return this
	}

	fun setEndEdgeSpace(@DimenRes endEdgeSpace: Int): ItemSpacingDecoration {
		this.endEdgeSpace = resolveDimension(endEdgeSpace)
		return this
	}

	fun setFirstAndLastSpace(@DimenRes firstAndLastSpace: Int): ItemSpacingDecoration {
		spaceOnLast = resolveDimension(firstAndLastSpace)
		spaceOnFirst = spaceOnLast
		return this
	}

	fun setSpaceBetweenEnd(@DimenRes spaceBetweenEnd: Int): ItemSpacingDecoration {
		this.spaceBetweenEnd = resolveDimension(spaceBetweenEnd)
		return this
	}

	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		val childPosition = getChildPosition(parent, view)
		val itemSpace = getItemSpace(parent, view, childPosition)
		// For view types A, A, B, the middle item is not first but is last of its run. In a
		// vertical list it gets spaceBetweenStart above and spaceOnLast below, taken from A's
		// entry for next type B, or else from A's wildcard entry.
		val isFirst = isFirstOfType(parent.adapter, childPosition)
		val isLast = isLastOfType(parent.adapter, childPosition)
		// A value of 1 means vertical, or a layout manager that isn't a LinearLayoutManager. First
		// and last spacing then goes on top and bottom and edge spacing on left and right;
		// horizontal swaps the axes.
		if (getSpanCount(parent) == 1) {
			if (isFirst) {
				outRect.top = itemSpace.spaceOnFirst
			} else {
				outRect.top = itemSpace.spaceBetweenStart
			}

			if (isLast) {
				outRect.bottom = itemSpace.spaceOnLast
			} else {
				outRect.bottom = itemSpace.spaceBetweenEnd
			}

			outRect.left = itemSpace.startEdgeSpace
			outRect.right = itemSpace.endEdgeSpace
		} else {
			if (isFirst) {
				outRect.left = itemSpace.spaceOnFirst
			} else {
				outRect.left = itemSpace.spaceBetweenStart
			}

			if (isLast) {
				outRect.right = itemSpace.spaceOnLast
			} else {
				outRect.right = itemSpace.spaceBetweenEnd
			}

			outRect.top = itemSpace.startEdgeSpace
			outRect.bottom = itemSpace.endEdgeSpace
		}
	}

	companion object
}
