/*
 * Implemented by an ancestor fragment that findPlaceChainNavigator looks for to share its
 * PlaceIdRelay.
 */
package app.place.chain

interface PlaceChainNavigatorProvider {
    val placeIdRelay: PlaceIdRelay
}
