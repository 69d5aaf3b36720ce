package app.filter

import io.reactivex.Single

class FilterStore {

    /** The selected filter: the chosen tag ids, comma-separated; empty when nothing is chosen. */
    @Volatile
    var currentFilter: String = ""

    /**
     * Emits the stored filter once and completes; it never re-emits on later changes.
     */
    fun observeFilter(): Single<String> = Single.fromCallable { currentFilter }

    fun clear() {
        currentFilter = ""
    }

    fun count() = currentFilter.split(',').count { it.isNotBlank() }
}
