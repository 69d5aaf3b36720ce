/*
 * Holds analytics key/value pairs in a map that other code sees only as a read-only Map. Chainable
 * put methods add entries and skip null values, so the map never stores null. Extras sit in a
 * second map that only getExtra reads. toJson turns the visible entries into a JSONObject.
 */
package analytics

import org.json.JSONObject

class AnalyticsData private constructor(private val data: MutableMap<String, Any?>) : Map<String, Any?> {

    /**
     * Each instance starts with its own empty extras, including one copied from another instance.
     */
    private val extras = mutableMapOf<String, Any>()

    constructor() : this(mutableMapOf<String, Any?>())

    // Pairs with a null value are skipped
    constructor(vararg pairs: AnalyticsDataPair) : this(
        data = mutableMapOf<String, Any?>().apply {
            pairs.forEach { (key, value) -> value?.let { this[key] = it } }
        },
    )

    // Shares the data map of the source
    constructor(from: AnalyticsData) : this(data = from.data)

    companion object {

        // Every read of empty returns this same instance, and the put methods change it in place.
        private val EMPTY = AnalyticsData()

        val empty: AnalyticsData
            get() = EMPTY
    }

    private fun putIfNotNull(key: String, value: Any?) {
        if (value == null) return
        data[key] = value
    }

    override fun containsKey(key: String): Boolean = data.containsKey(key)

    /**
     * Always false for null, which matches the map, since it holds no null values.
     */
    override fun containsValue(value: Any?): Boolean {
        if (value == null) return false
        return data.containsValue(value)
    }

    override fun get(key: String): Any? = data[key]

    override val entries: Set<Map.Entry<String, Any?>>
        get() = data.entries

    override val keys: Set<String>
        get() = data.keys

    override val values: Collection<Any?>
        get() = data.values

    override val size: Int
        get() = data.size

    override fun isEmpty(): Boolean = data.isEmpty()

    /**
     * Example: addPairs("a" toStringPair "x", "b" toStringPair null) stores only "a".
     */
    fun addPairs(vararg dataPair: AnalyticsDataPair): AnalyticsData = apply {
        dataPair.forEach { pair -> putIfNotNull(pair.key, pair.value) }
    }

    fun putBoolean(key: String, value: Boolean?): AnalyticsData = apply {
        putIfNotNull(key, value)
    }

    fun putData(key: String, data: AnalyticsData?): AnalyticsData = apply {
        putIfNotNull(key, data)
    }

    fun <T : Number> putNumber(key: String, value: T?): AnalyticsData = apply {
        putIfNotNull(key, value)
    }

    // Extras are kept apart from the map entries and are not part of toJson()
    fun <T> putExtra(key: String, value: T): AnalyticsData =
        if (value == null) this
        else apply { extras[key] = value as Any }

    fun getExtra(key: String): Any? = extras[key]

    fun putString(key: String, value: String?): AnalyticsData = apply {
        putIfNotNull(key, value)
    }

    fun toJson() = JSONObject(this)
}
