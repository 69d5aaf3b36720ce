/*
 * Keeps an in-memory list of place IDs for membership checks; duplicates are kept, and each lookup
 * is a linear scan.
 */
package app.auth

class PlaceIdStore {
    private val placeIds:MutableList<String> = mutableListOf()

    fun addPlace(placeId: String) {
        placeIds.add(placeId)
    }

    fun containsPlace(placeId: String): Boolean {
        return placeIds.contains(placeId)
    }



    fun replacePlaces(places: List<String>?) {
        placeIds.clear()
        placeIds.addAll(places ?: emptyList())
    }


}
