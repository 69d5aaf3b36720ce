/*
 * Checks how OrderItemSections pages are merged and how repeated places are dropped. A first page
 * is added to EMPTY and a second page is added on top of it. The result is then read back per
 * section, and as a count through PlaceListState.
 */
package app.places

import app.places.list.OrderItemSections
import app.places.list.plus
import app.rating.RatingStyle
import org.junit.Assert.assertEquals
import org.junit.Test
import pridelin.PlaceItemData

/** A page of places is appended to the list the way PlaceListPresenter does it. */
class PlaceListPagingTest {

    /**
     * Places differ only by id, so every assertion compares ids alone.
     */
    private fun place(id: String) =
        PlaceItemData(id, null, "", id, "", "", "", null, RatingStyle.DEFAULT, null, null, true, null, null, null)

    @Test
    fun `a second page is appended per section and a repeated place keeps its first place`() {
        val first = PlaceListState(places = OrderItemSections.EMPTY + OrderItemSections(
            listOf(place("a"), place("b")), emptyList(), listOf(place("c"))
        ))
        // The next page is asked from the number of places held.
        assertEquals(3, first.getPlacesCount())

        // b is already among the first page's opened places, so this page adds only d and e:
        // opened becomes a, b, d and the count goes from 3 to 5.
        val merged = first.places + OrderItemSections(listOf(place("b"), place("d")), listOf(place("e")), emptyList())

        assertEquals(listOf("a", "b", "d"), merged.openedItems.map { it.id })
        assertEquals(listOf("e"), merged.preorder.map { it.id })
        assertEquals(listOf("c"), merged.openSoon.map { it.id })
        assertEquals(5, first.copy(places = merged).getPlacesCount())
    }

    @Test
    fun `a place is shown only in the first section it appears in`() {
        // Sections are checked in the order opened, preorder, open soon. a stays in opened and
        // leaves preorder, b stays in preorder and leaves open soon, so open soon ends empty.
        val sections = OrderItemSections(listOf(place("a")), listOf(place("a"), place("b")), listOf(place("b")))
        assertEquals(listOf("a"), sections.openedItems.map { it.id })
        assertEquals(listOf("b"), sections.preorder.map { it.id })
        assertEquals(emptyList<String>(), sections.openSoon.map { it.id })
    }
}
