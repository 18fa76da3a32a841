// Stand-in for Google Maps (needs Play services on a device): draws nothing, keeps what it is given.
package com.google.android.gms.maps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.MarkerOptions

interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}

class SupportMapFragment : Fragment() {
    val map = GoogleMap()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            FrameLayout(inflater.context)

    /**
     * Calls back at once on this thread, whereas Google's version answers later on the main
     * thread.
     */
    fun getMapAsync(callback: OnMapReadyCallback) = callback.onMapReady(map)
}

class GoogleMap {
    val markers = ArrayList<MarkerOptions>()
    var cameraPosition: CameraPosition? = null

    fun addMarker(options: MarkerOptions) = markers.add(options)

    fun animateCamera(update: CameraPosition) {
        cameraPosition = update
    }
}

object CameraUpdateFactory {
    fun newCameraPosition(position: CameraPosition) = position
}
