package app.navigation2

import fl.c_2
import java.util.LinkedHashMap

class SubjectRegistry<T> {

    /**
     * LinkedHashMap keeps tags in first-request order; entries are never removed.
     */
    private val subjects = LinkedHashMap<String, c_2<T>>()

    // Creates the subject for a tag on first request and reuses it afterwards
    fun getOrCreateSubject(tag: String): c_2<T> {
        return subjects.getOrPut(tag) {
            c_2.d()
        }
    }
}
