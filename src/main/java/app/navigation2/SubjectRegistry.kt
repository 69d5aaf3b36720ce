package app.navigation2

import com.jakewharton.rxrelay2.PublishRelay
import java.util.LinkedHashMap

class SubjectRegistry<T> {

    /**
     * LinkedHashMap keeps tags in first-request order; entries are never removed.
     */
    private val subjects = LinkedHashMap<String, PublishRelay<T>>()

    // Creates the subject for a tag on first request and reuses it afterwards
    fun getOrCreateSubject(tag: String): PublishRelay<T> {
        return subjects.getOrPut(tag) {
            PublishRelay.create()
        }
    }
}
