/*
 * Names two map providers as enum constants: GOOGLE and YANDEX.
 */
package app.maps

enum class MapProvider {
    GOOGLE, YANDEX
}
