package app.filter

import io.reactivex.Single

class FilterStore {

    private val currentFilter: String = ""

    /**
     * Emits the stored filter once and completes; it never re-emits on later changes.
     */
    fun observeFilter(): Single<String> = Single.just(currentFilter)

    fun clear() {}

    fun count() = 0
}
