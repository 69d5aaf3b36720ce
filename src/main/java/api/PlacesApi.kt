package api

import app.auth.TalvovanRepository
import city.City
import io.reactivex.Single

/** The city list of the city picker. */
class PlacesApi(private val repository: TalvovanRepository) {

    fun placesCities(): Single<List<City>> = repository.getPlacesCities()
}
