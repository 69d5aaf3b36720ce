/*
 * Callback that receives the updated location details screen state.
 */
package app.locationpicker.details

import com.talvovan.locationpicker.screen.details.DetailsScreenState

interface DetailsListener {
    fun onDetailsUpdated(details: DetailsScreenState)
}
