/*
 * Robolectric tests that launch the home carousel or the contributors screen for a prepared
 * signed-in user and print the titles and visible text those screens produce. Setup runs per test
 * instance before the activity is built, so each test gets its own files, settings and server.
 */
package flipboard

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import apiserver.ApiServer
import flipboard.activities.ContributorsActivity
import flipboard.app.R
import flipboard.gui.board.HomeCarouselActivity
import java.nio.file.Files
import java.nio.file.Paths
import java.nio.file.StandardCopyOption
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Writes user.json (-DuserJson, else the sample) as sign-in would, and serves it by the API server stand-in. */
abstract class SignedIn {
    val app = RuntimeEnvironment.getApplication()
    private val userJson = Paths.get(System.getProperty("userJson", "stubs/user.json"))
    /**
     * Declared before init, so the server is running when its port is written below.
     */
    private val server = ApiServer.start(userJson)

    init {
        Files.copy(userJson, app.filesDir.toPath().resolve("user.json"), StandardCopyOption.REPLACE_EXISTING)
        // commit writes synchronously, so the setting is in place before an activity reads it.
        app.getSharedPreferences("settings", 0).edit().putString("server_url", "http://127.0.0.1:${server.address.port}").commit()
    }

    /**
     * Runs after each test, since JUnit makes a new instance, and so a new server, for each test.
     */
    @After
    fun stopServer() = server.stop(0)

    /**
     * Runs queued main-looper tasks, such as results posted back by background threads.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun text(view: View): String = when {
        view.visibility != View.VISIBLE -> ""
        view is TextView -> view.text.toString()
        // For example, a column with text "A", a gone child and "B" gives "A | B".
        view is ViewGroup -> (0 until view.childCount).map { text(view.getChildAt(it)) }.filter { it.isNotBlank() }.joinToString(" | ")
        else -> ""
    }
}

/** The app's starts: -Dtest=Starts#home, or -Dtest=Starts#contributors with -Dsid. */
@RunWith(RobolectricTestRunner::class)
class Starts : SignedIn() {
    @Test
    fun home() {
        val activity = Robolectric.buildActivity(HomeCarouselActivity::class.java, HomeCarouselActivity.createIntent(app, "launcher")).setup().get()
        idle()
        println("Pages: " + activity.getSections().joinToString(" | ") { it.title })
        println("Shown: " + text(activity.findViewById(R.id.home_carousel)))
    }

    @Test
    fun contributors() {
        val intent = Intent(app, ContributorsActivity::class.java).putExtra("sid", System.getProperty("sid", "mag/weekend-trips"))
        val list = Robolectric.buildActivity(ContributorsActivity::class.java, intent).setup().get().findViewById<ListView>(R.id.contributor_list)
        idle()
        // Each row is built fresh, with no view to reuse.
        for (i in 0 until list.adapter.count) println(text(list.adapter.getView(i, null, list)))
    }
}
