package app.fastadapter

/**
 * A matcher can be used to filter fast adapter items
 * using the filter set up by [attachItemFilter].
 * */
interface QueryMatcher {

    /**
     * Returns true if this item fits a given query,
     * otherwise returns false.
     * */
    fun matchesQuery(query: String): Boolean

}
