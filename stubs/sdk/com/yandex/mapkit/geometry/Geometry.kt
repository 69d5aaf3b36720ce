// Stand-in for the unserved Yandex MapKit SDK (com.yandex.mapkit.geometry): the plain geometry values the map
// controller builds.
package com.yandex.mapkit.geometry

class Point(val latitude: Double, val longitude: Double)

class LinearRing(val points: List<Point>)

class Polygon(val outerRing: LinearRing, val innerRings: List<LinearRing>)

class MultiPolygon(val polygons: List<Polygon>)

class BoundingBox(val southWest: Point, val northEast: Point)
