// Stand-in for Google Maps' model classes (see ../Maps.kt).
package com.google.android.gms.maps.model

/**
 * Keeps coordinates as given; Google's LatLng clamps latitude and wraps longitude.
 */
data class LatLng(val latitude: Double, val longitude: Double)

class MarkerOptions {
    var position: LatLng? = null
    fun position(latLng: LatLng) = apply { position = latLng }
}

data class CameraPosition(val target: LatLng?, val zoom: Float, val tilt: Float, val bearing: Float) {
    class Builder(private var built: CameraPosition = CameraPosition(null, 0f, 0f, 0f)) {
        fun target(latLng: LatLng) = apply { built = built.copy(target = latLng) }
        fun zoom(value: Float) = apply { built = built.copy(zoom = value) }
        fun tilt(value: Float) = apply { built = built.copy(tilt = value) }
        fun bearing(value: Float) = apply { built = built.copy(bearing = value) }
        fun build() = built
    }
}
