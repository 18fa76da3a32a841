/*
 * Contact screen that shows the shop on a map and offers phone, website and email actions.
 * onCreate asks the map fragment for its map asynchronously; onMapReady then places a marker and
 * moves the camera. onClickContact sends each button to its own action. Only the phone action
 * depends on a runtime permission.
 */
package com.me.barberoz

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.android.synthetic.main.activity_contact_us.*
import org.jetbrains.anko.makeCall

class ActivityContactUs : AppCompatActivity(), OnMapReadyCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us)
        // The result is cast as nullable and then asserted non-null, so a layout with no fragment
        // under myMap throws here rather than showing an empty screen.
        val supportMapFragment = supportFragmentManager.findFragmentById(R.id.myMap) as SupportMapFragment?
        supportMapFragment!!.getMapAsync(this)
        img_back.setOnClickListener {
            finish()
        }
    }

    companion object {
        fun start(context: Context) {
            val starter = Intent(context, ActivityContactUs::class.java)
            context.startActivity(starter)
        }
    }

    fun onClickContact(v: View) {
        if (v == btn_phone) {
            callToPhoneNO("020 7946 0000")
        } else if (v == btn_website) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://builds.example/salon/")))
        } else if (v == btn_email) {
            // ACTION_SENDTO with a mailto URI limits the handlers to email apps. The address and
            // subject are filled in before the chooser opens.
            val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", "contact@salon.example", null))
            intent.putExtra(Intent.EXTRA_SUBJECT, "Sample Salon")
            // A null chooser title leaves the system's default heading. The user picks an app on
            // every tap.
            startActivity(Intent.createChooser(intent, null))
        }
    }

    fun callToPhoneNO(tel: String) {
        // Without the permission only the request is made; the call is not placed on this tap
        if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            // 993 is the request code that identifies this request in the permission result
            // callback.
            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.CALL_PHONE),
                    993)
        } else {
            // Anko's makeCall starts the call directly, which is why the CALL_PHONE check above is
            // needed.
            makeCall(tel)
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {

        // Add a marker at the shop and move the camera
        val shop = LatLng(52.186075,0.998560)
        googleMap.addMarker(MarkerOptions().position(shop))
        // Zoom 15 frames a few streets. Bearing 90 turns the map so east points up, and tilt 30
        // angles the view 30 degrees from straight down.
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder().target(shop)
                        .zoom(15f)
                        .bearing(90f)
                        .tilt(30f)
                        .build()))

    }

}
