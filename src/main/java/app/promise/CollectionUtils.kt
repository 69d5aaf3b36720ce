/*
 * Maps each list item through transform and keeps only the non-null results, in input order; an
 * empty list yields an empty result.
 */
package app.promise

open class CollectionUtils {
    companion object CollectionCompanion {
        @JvmStatic
        fun <T, R> mapNotNull(array: List<T>, transform: (T) -> R?): List<R> {
            val result = mutableListOf<R>()
            for (item in array) {
                val res = transform(item)
                if (res != null) {
                    result.add(res)
                }
            }
            return result
        }
    }
}
