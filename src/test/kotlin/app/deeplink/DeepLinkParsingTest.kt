package app.deeplink

import android.app.Application
import android.net.Uri
import android.os.Parcel
import app.basket.mapping.DeepLinkMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pridanor.core.data.model.responses.ScreenDeepLinkResponse

/** The exampleapp:// paths as DeepLinkMapper reads them, and the links the app writes back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepLinkParsingTest {

    private val mapper = DeepLinkMapper()

    private fun parse(link: String) = mapper.parseUri(Uri.parse(link))

    @Test
    fun pathsBecomeTheirTargets() {
        // add_to_favorites=1 is read as true. Without that parameter, as in the network link, it
        // is false.
        val place = parse("exampleapp://app/places/p-pizza?service_id=d-1&add_to_favorites=1") as ScreenDeepLinkResponse.Place
        assertEquals(listOf("p-pizza", "d-1", true), listOf(place.placeId, place.serviceId, place.addToFavorites))
        val network = parse("exampleapp://app/networks/pizza-net") as ScreenDeepLinkResponse.Network
        assertEquals(listOf("pizza-net", false), listOf(network.networkSlug, network.addToFavorites))
        val tags = parse("exampleapp://app/tags/t-1?category_id=c-food") as ScreenDeepLinkResponse.Tags
        assertEquals(listOf("t-1", "c-food"), listOf(tags.tagId, tags.categoryId))
        assertEquals("c-food", (parse("exampleapp://app/placeCategories/c-food") as ScreenDeepLinkResponse.PlaceCategory).categoryId)
        // Collections and createCourier are checked through parse2, which takes the path with no
        // scheme or host.
        assertEquals("col-new", (mapper.parse2("/collections/col-new") as ScreenDeepLinkResponse.PlaceCollection).collectionId)
        assertEquals("s-1", (parse("exampleapp://app/serviceCollections/s-1") as ScreenDeepLinkResponse.ServiceCollection).collectionId)
        // Both webview and browser take the page from the url query parameter.
        assertEquals("https://a.b/c", (parse("exampleapp://app/webview?url=https://a.b/c") as ScreenDeepLinkResponse.InAppUrl).url)
        assertEquals("https://a.b/c", (parse("exampleapp://app/browser?url=https://a.b/c") as ScreenDeepLinkResponse.BrowserUrl).url)
        // The screens without data are singletons, so they are compared by identity.
        assertSame(ScreenDeepLinkResponse.MyOrders, parse("exampleapp://app/myOrders"))
        assertSame(ScreenDeepLinkResponse.Basket, parse("exampleapp://app/basket"))
        assertSame(ScreenDeepLinkResponse.Profile, parse("exampleapp://app/profile"))
        assertSame(ScreenDeepLinkResponse.CreateCourier, mapper.parse2("/createCourier"))
        // A link with no path and a link with an unknown path both give Empty.
        assertSame(ScreenDeepLinkResponse.Empty, parse("exampleapp://app"))
        assertSame(ScreenDeepLinkResponse.Empty, parse("exampleapp://app/unknown"))
    }

    @Test
    fun linksWithoutTheirIdOrUrlAreEmpty() {
        // Each path with no id segment or url parameter gives Empty. The assertion message names
        // the path that failed.
        listOf("places", "networks", "collections", "placeCategories", "serviceCollections", "tags", "browser", "webview").forEach {
            assertSame(it, ScreenDeepLinkResponse.Empty, parse("exampleapp://app/$it"))
        }
    }

    @Test
    fun writtenLinksReadBackAndObjectsSurviveAParcel() {
        val url = ScreenDeepLinkResponse.Place("p-pizza", "d-1", true).toUrl()
        // toUrl writes the favorites flag as 1, and the link parses back to the same place id.
        assertEquals("exampleapp://app/places/p-pizza?service_id=d-1&add_to_favorites=1", url)
        assertEquals("p-pizza", (parse(url) as ScreenDeepLinkResponse.Place).placeId)
        val page = "https://a.b/c?x=1&y=2"
        // The page's own query, with its ampersand, must come back whole through toUrl and parse
        // for both kinds of web link.
        assertEquals(page, (parse(ScreenDeepLinkResponse.InAppUrl(page).toUrl()) as ScreenDeepLinkResponse.InAppUrl).url)
        assertEquals(page, (parse(ScreenDeepLinkResponse.BrowserUrl(page).toUrl()) as ScreenDeepLinkResponse.BrowserUrl).url)
        // A null category is written so that it reads back as null.
        assertEquals(null, (parse(ScreenDeepLinkResponse.Tags("t-1", null).toUrl()) as ScreenDeepLinkResponse.Tags).categoryId)

        val parcel = Parcel.obtain()
        parcel.writeParcelable(ScreenDeepLinkResponse.MyOrders, 0)
        // Rewinds the parcel so the read starts at the object that was just written.
        parcel.setDataPosition(0)
        // assertSame requires unparcelling to hand back the same MyOrders instance, not a copy.
        assertSame(ScreenDeepLinkResponse.MyOrders, parcel.readParcelable<ScreenDeepLinkResponse>(javaClass.classLoader))
        parcel.recycle()
    }
}
