/*
 * Robolectric tests drive the app's screens against a Python backend process, and a launcher
 * renders the home screen to an image. backend() starts that process, reads the port it prints and
 * points ApiHelper.baseUrl at it. stop() kills every started process after each test, and tests
 * also call it midway to cut the connection. Retrofit callbacks are posted to the main looper, so
 * await() idles that looper until a condition holds, and toast() builds on await() to read and
 * clear the latest toast.
 */
package com.me.barberoz

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.*
import android.os.Looper
import android.view.*
import android.widget.TextView
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.*
import com.me.barberoz.api.ApiHelper
import com.me.barberoz.security.ApiFailureTypes
import kotlinx.android.synthetic.main.activity_evenet_list.*
import kotlinx.android.synthetic.main.activity_home.*
import kotlinx.android.synthetic.main.activity_web_view.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric.*
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.*
import java.net.SocketTimeoutException

// Runs the main looper, as a phone would, until done() or ten seconds have passed.
fun await(done: () -> Boolean) {
    // On timeout await returns quietly, so the assertion that follows is what fails.
    val end = System.currentTimeMillis() + 10000
    while (!done() && System.currentTimeMillis() < end) {
        Thread.sleep(20)
        // Sleeping lets network threads progress, and idle() then runs what they posted to the
        // main thread.
        shadowOf(Looper.getMainLooper()).idle()
    }
}

// The start (see README), not in the test run: launches the app as its host would.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        // With a token system property, the token is handed to PushService first, as on a fresh
        // install, so home has one to send.
        System.getProperty("token")?.let { buildService(PushService::class.java).create().get().onNewToken(it) }
        val home = buildActivity(ActivityHome::class.java).setup().get()
        // Waits for the home screen's first toast so that the output below includes it.
        await { ShadowToast.getTextOfLatestToast() != null }
        // Every sibling of btn_message is cast to TextView, so any other kind of view there would
        // throw.
        val buttons = home.btn_message.parent as ViewGroup
        repeat(buttons.childCount) { println((buttons.getChildAt(it) as TextView).text) }
        println("Toast: " + ShadowToast.getTextOfLatestToast())
        val window = home.window.decorView
        // The NATIVE graphics mode set above makes draw() put real pixels into this bitmap.
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        // The target folder must already exist under the working directory, or opening the file
        // throws.
        File("target/home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val servers = ArrayList<Process>()
    /**
     * Taking the expected text from ApiFailureTypes keeps the tests in step with its wording.
     */
    private val noConnection = ApiFailureTypes().getFailureMessage(IOException())

    // stubs/backend.py on a free port, with the app pointed at it
    private fun backend(offers: String = "stubs/offers.json") =
            ProcessBuilder("python3", "stubs/backend.py", "0", offers).start().let {
                // Remembered so that stop() can kill this process.
                servers += it
                val out = it.inputStream.bufferedReader()
                // Port 0 asks the backend to pick a free port, and the second word of its first
                // output line is that port; the reader is returned so tests can read later lines.
                ApiHelper.baseUrl = "http://127.0.0.1:${out.readLine().split(" ")[1]}/"
                out
            }

    @After
    fun stop() = servers.forEach { it.destroy() }

    private fun toast(): String {
        await { ShadowToast.getTextOfLatestToast() != null }
        // Resetting stops the next toast() from seeing the same toast again.
        return ShadowToast.getTextOfLatestToast().also { ShadowToast.reset() }
    }

    private fun click(screen: Activity, id: Int) =
            screen.findViewById<View>(id).performClick().let { shadowOf(screen).nextStartedActivity }

    @Test
    fun homeButtonsOpenTheirScreens() {
        backend()
        val home = buildActivity(ActivityHome::class.java).setup().get()
        // Each button maps to its expected "title url"; the double space in the first entry means
        // that title or URL carries a space of its own.
        mapOf(R.id.btn_book_hair_cut to "BOOK A HAIR CUT  https://salon.example/booking/",
                R.id.btn_today_slots to "TODAY'S SLOTs https://salon.example/booked-calendar/",
                R.id.btn_website to "WEBSITE https://salon.example/",
                R.id.btn_account to "ACCOUNT https://salon.example/booking-my-account/").forEach { (id, page) ->
            val web = buildActivity(ActivityWebView::class.java, click(home, id)).setup().get()
            assertEquals(page, "${web.tv_title.text} ${shadowOf(web.web_view).lastLoadedUrl}")
        }
        // component!! fails the test if the click started nothing.
        assertEquals(ActivityEventList::class.java.name, click(home, R.id.btn_message).component!!.className)
        assertEquals(ActivityTimes::class.java.name, click(home, R.id.btn_price).component!!.className)
    }

    @Test
    fun pushTokenReachesBackendAndErrorsShowTheirMessages() {
        val out = backend()
        val home = buildActivity(ActivityHome::class.java).setup()
        // No token is stored yet, so the backend rejects the empty field and its message appears.
        assertEquals("The device token field is required.", toast())
        buildService(PushService::class.java).create().get().onNewToken("token-42")
        // Pausing and resuming makes home send the newly stored token.
        home.pause().resume()
        await { out.ready() }
        // The backend echoes "token <value>"; takeIf keeps readLine from blocking when nothing has
        // arrived.
        assertEquals("token token-42", out.takeIf { it.ready() }?.readLine())
        // Killing the backend makes the next send fail with the no-connection message.
        stop()
        home.pause().resume()
        assertEquals(noConnection, toast())
        val kinds = listOf(SocketTimeoutException(), IOException(), Exception())
        // The three failure kinds must give three distinct messages, which holds only while the
        // timeout case is tested before IOException.
        assertEquals(3, kinds.map { ApiFailureTypes().getFailureMessage(it) }.toSet().size)
    }

    @Test
    fun offersFillTheListOrShowWhyNot() {
        backend()
        val list = buildActivity(ActivityEventList::class.java).setup().get()
        // Restarts the backend with another offers file, or kills it when given null, then reloads
        // and checks that the spinner appears and later hides.
        val load = { file: String? ->
            if (file == null) stop() else backend(file)
            list.apiGetMessage()
            assertEquals(View.VISIBLE, list.spinner.visibility)
            await { list.spinner.visibility == View.GONE }
        }
        await { list.spinner.visibility == View.GONE }
        // RecyclerView creates its rows only during layout, so the list is laid out by hand in a
        // box tall enough for three rows.
        list.rv_list.measure(0, 0)
        list.rv_list.layout(0, 0, 480, 2000)
        // The default offers file yields three rows.
        assertEquals(3, list.rv_list.childCount)
        assertEquals("Bring a friend", list.rv_list.getChildAt(2).findViewById<TextView>(android.R.id.text1).text)
        assertEquals(View.GONE, list.tv_no_data_found.visibility)
        load("missing.json")
        assertTrue(toast().startsWith("Offers can't be read"))
        // A file holding an empty array must leave the list empty and show the no-data text.
        load(File.createTempFile("offers", ".json").apply { writeText("[]") }.path)
        assertEquals(0, list.rv_list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, list.tv_no_data_found.visibility)
        // Hiding the no-data text first lets the next check prove that the failure path shows it
        // again.
        list.tv_no_data_found.visibility = View.GONE
        load(null)
        assertEquals(noConnection, toast())
        assertEquals(View.VISIBLE, list.tv_no_data_found.visibility)
    }

    @Test
    fun backTimesBouquetAndContactScreens() {
        backend()
        listOf(ActivityTimes::class.java, ActivityBouquetStyle::class.java, ActivityContactUs::class.java,
                ActivityEventList::class.java, ActivityWebView::class.java).forEach {
            // Each screen gets an empty url extra, which ActivityWebView's !! read needs.
            val screen = buildActivity(it, Intent().putExtra("url", "")).setup().get()
            click(screen, R.id.img_back)
            assertTrue(screen.isFinishing)
        }
        val bouquet = buildActivity(ActivityBouquetStyle::class.java).setup().get()
        // Each bouquet button must start an intent whose title is the button's own text.
        mapOf(R.id.btn_hand_tied to "hand-tied/", R.id.btn_letterbox to "letterbox-delivery/",
                R.id.btn_dried_bouets to "dried-bouquets/").forEach { (id, page) ->
            val intent = click(bouquet, id)
            assertEquals(bouquet.findViewById<TextView>(id).text, intent.getStringExtra("title"))
            assertEquals("https://builds.example/florist/index.php/$page", intent.getStringExtra("url"))
        }
        val contact = buildActivity(ActivityContactUs::class.java).setup().get()
        // The map here is the stub fragment's, which records its markers and camera.
        val map = (contact.supportFragmentManager.findFragmentById(R.id.myMap) as SupportMapFragment).map
        val shop = LatLng(52.186075, 0.998560)
        assertEquals(shop, map.markers.single().position)
        assertEquals(CameraPosition(shop, 15f, 30f, 90f), map.cameraPosition)
        // Before the permission is granted, the phone button must not start a call but must
        // request code 993.
        assertNotEquals(Intent.ACTION_CALL, click(contact, R.id.btn_phone).action)
        assertEquals(993, shadowOf(contact).lastRequestedPermission.requestCode)
        shadowOf(contact.application).grantPermissions(Manifest.permission.CALL_PHONE)
        assertEquals("tel:020 7946 0000", click(contact, R.id.btn_phone).dataString)
        assertEquals("https://builds.example/salon/", click(contact, R.id.btn_website).dataString)
        // The email button wraps the mail intent in EXTRA_INTENT, and for a mailto URI the
        // scheme-specific part is the address.
        val mail = click(contact, R.id.btn_email).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("contact@salon.example Sample Salon", "${mail.data!!.schemeSpecificPart} ${mail.getStringExtra(Intent.EXTRA_SUBJECT)}")
    }
}
