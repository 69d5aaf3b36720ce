/*
 * Lets a parent fragment expose its PlaceRepository to descendant fragments.
 */
package place

interface PlaceRepositoryProvider {
    val placeRepository: PlaceRepository
}
