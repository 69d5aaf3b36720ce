/*
 * Pairs the successful screen state with its loaded place data.
 */
package app.placeorder

import place.PlaceRepository
import place.PlaceScreenState

data class PlaceInfoResult(val state: PlaceScreenState.Success, val placeData: PlaceRepository.PlaceData)
