/*
 * Drives PlaceListFilterPresenter through its public callbacks and checks what it pushes to a
 * recording view, plus the filter it leaves in a FilterStore. Each test builds a fresh presenter
 * with attach, which uses proxy stubs for the resources and the URL resolver and attaches the view
 * at once. Each test then reads view.category and view.controls after every call, so the
 * assertions see only what the presenter showed most recently.
 */
package com.talvovan.placelist.placefilter

import app.filter.FilterStore
import app.navigation2.ScreenResults
import app.navigation4.Router
import app.resources.AppResources
import di.UrlResolver
import filter.CategoryView
import filter.FilterItem
import filter.FilterStrings
import filter.PlaceListControlsState
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The filter rules of PlaceListFilterPresenter (accept button, nesting, ranges). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlaceListFilterRulesTest {

    /**
     * Keeps only the latest category and controls state. The lateinit fields throw if they are
     * read before the presenter has shown anything, so attach must run before any assertion.
     */
    private class RecordingView : CategoryView {
        lateinit var category: FilterItem.CategoryItem
        lateinit var controls: PlaceListControlsState
        override fun showCategory(category: FilterItem.CategoryItem) { this.category = category }
        override fun showControls(state: PlaceListControlsState) { controls = state }
    }

    /**
     * Builds a JDK dynamic proxy for interface T and routes every call to answer with the method
     * name and arguments. T must be an interface. A value that does not fit a method's return type
     * fails only when that method is called.
     */
    private inline fun <reified T> stub(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args) } as T

    /**
     * JUnit makes a new test instance for each test, so no two tests share this view.
     */
    private val view = RecordingView()

    private fun attach(store: FilterStore = FilterStore()): PlaceListFilterPresenter {
        // Every resource call returns "text " plus its first argument, or "text null" when there
        // are none. This lets the tests check which key the presenter asked for.
        val resources = stub<AppResources> { _, args -> "text ${args?.firstOrNull()}" }
        // Every call on the URL resolver answers null.
        val presenter = PlaceListFilterPresenter("", null, Router(stub<UrlResolver> { _, _ -> null }), store, resources, ScreenResults())
        presenter.attachView(view)
        return presenter
    }

    @Test
    fun `ticking a box shows accept which keeps it as the filter and unticking hides accept again`() {
        val store = FilterStore()
        val presenter = attach(store)
        assertEquals("Фильтр", view.category.name)
        assertFalse(view.controls.isShowAccept)
        val box = view.category.filterItems.first() as FilterItem.CheckBoxItem

        presenter.onCheckBoxChanged(box, true)
        assertTrue(view.controls.isShowAccept)
        assertTrue(view.category.hasSelected())
        presenter.onAcceptClick()
        // Accepting stores the ticked box's id as the current filter.
        assertEquals(box.id, store.currentFilter)

        presenter.onCheckBoxChanged(box, false)
        assertFalse(view.controls.isShowAccept)
    }

    @Test
    fun `reset unticks the boxes so a later accept keeps no filter`() {
        val store = FilterStore()
        val presenter = attach(store)
        val box = view.category.filterItems.first() as FilterItem.CheckBoxItem

        presenter.onCheckBoxChanged(box, true)
        presenter.onResetClick()
        assertFalse(view.controls.isShowAccept)
        assertFalse(view.category.hasSelected())
        presenter.onAcceptClick()
        // With every box unticked by reset, accepting leaves an empty filter string.
        assertEquals("", store.currentFilter)
    }

    @Test
    fun `a nested category opens with the category back text and back returns to the root`() {
        val presenter = attach()
        val root = view.category
        val sorting = root.filterItems.filterIsInstance<FilterItem.CategoryItem>().first()

        presenter.openCategory(sorting)
        assertEquals(sorting, view.category)
        assertEquals("text ${FilterStrings.CATEGORY_BUTTON_TEXT}", view.controls.backButtonText)

        presenter.onBackClick()
        assertEquals(root, view.category)
        assertEquals("text ${FilterStrings.ROOT_BUTTON_TEXT}", view.controls.backButtonText)
    }

    @Test
    fun `moving the price range marks its category as chosen`() {
        val presenter = attach()
        // The last nested category must hold exactly one item, a range; single() fails otherwise.
        val delivery = view.category.filterItems.filterIsInstance<FilterItem.CategoryItem>().last()
        val range = delivery.filterItems.single() as FilterItem.RangeItem
        assertFalse(delivery.hasSelected())

        // The pair's bounds go into the item's min and max as doubles: 100f and 500f become 100.0
        // and 500.0, compared with zero tolerance.
        presenter.onRangeChanged(range, 100f to 500f)
        assertEquals(100.0, range.min, 0.0)
        assertEquals(500.0, range.max, 0.0)
        assertTrue(delivery.hasSelected())
        assertTrue(view.controls.isShowAccept)
    }
}
