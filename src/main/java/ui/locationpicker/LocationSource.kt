/*
 * Location sources, each carrying the string used as its analytics name.
 */
package ui.locationpicker

enum class LocationSource(val analyticsName: String) {
    NO_GPS("gps"), CITY("fromcity")
}
