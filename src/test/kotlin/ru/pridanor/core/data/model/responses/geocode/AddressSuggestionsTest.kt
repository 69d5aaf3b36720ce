/*
 * Fetches address autocomplete results over HTTP from a StubServer serving stubs/server/data.json,
 * then parses them with a Moshi adapter for AddressSearchResult. Typing a street name is expected
 * to give status OK and at least one prediction, every one of whose main text contains that name.
 */
package ru.pridanor.core.data.model.responses.geocode

import com.squareup.moshi.Moshi
import java.net.URI
import java.net.URLEncoder
import java.nio.file.Paths
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import stubserver.StubServer

/** Address suggestions from the server, read through the app's own generated Moshi adapters. */
class AddressSuggestionsTest {

    private lateinit var server: StubServer
    /**
     * No adapters are added to the builder, so the adapter is whatever Moshi finds for
     * AddressSearchResult itself.
     */
    private val adapter = Moshi.Builder().build().adapter(AddressSearchResult::class.java)

    @Before
    fun start() {
        server = StubServer.start(0, Paths.get("stubs/server/data.json"))
    }

    @After
    fun stop() = server.stop()

    private fun search(input: String): AddressSearchResult {
        // The Cyrillic input is URL-encoded as UTF-8 so the query string stays valid.
        val query = URLEncoder.encode(input, "UTF-8")
        // The stub mirrors the real host and path under its own root, on the free port it picked
        // when started with 0.
        val url = "http://127.0.0.1:${server.port()}/maps.googleapis.com/maps/api/place/autocomplete/json?input=$query"
        // A null parse result fails at !! instead of returning.
        return adapter.fromJson(URI(url).toURL().readText())!!
    }

    @Test
    fun suggestionsMatchTheTypedText() {
        val result = search("Садовая")
        assertEquals("OK", result.status)
        assertTrue(result.predictions.isNotEmpty())
        assertTrue(result.predictions.all { it.structuredFormatting.mainText.contains("Садовая") })
    }
}
