/*
 * Robolectric tests of ContributorsActivity, the screen that lists a magazine's owner and
 * contributors. Each test builds the activity for a section id through start. It then reads the
 * entries shown by ContributorsFragment's adapter and drives them with clicks, long clicks,
 * snackbar actions, menu items and the search view. Rows are found by display name, so row and
 * remove depend on names matching the list's child order. Tests share state through
 * FlipboardManager's signed-in user and through user.json, which some tests edit before start and
 * others read back. waitFor polls the main looper for work that finishes later.
 */
package flipboard.activities

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.SearchView
import android.widget.TextView
import com.nispok.snackbar.SnackbarManager
import flipboard.SignedIn
import flipboard.app.R
import flipboard.gui.actionbar.FLToolbar
import flipboard.model.Commentary
import flipboard.service.FlipboardManager
import java.io.File
import java.util.concurrent.TimeUnit.MILLISECONDS
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ContributorsTest : SignedIn() {
    /**
     * Points at user.json in the app's files directory; tests check its text for what was saved,
     * and one rewrites it before the screen starts.
     */
    private val userFile = File(app.filesDir, "user.json")

    private fun waitFor(condition: () -> Boolean) {
        // Gives up to 500 rounds, each running the main looper 10 ms forward and then sleeping 10
        // ms of real time, so about 5 s in all before failing; it returns as soon as the condition
        // holds.
        repeat(500) { ShadowLooper.idleMainLooper(10, MILLISECONDS); if (condition()) return; Thread.sleep(10) }
        fail("timed out")
    }

    /**
     * Passes the section id as "sid" and the optional item id as "extra_current_item", runs the
     * activity through setup, then idles so posted work has run. It returns the controller so
     * tests can pause or destroy the activity later.
     */
    private fun start(sid: String = "mag/weekend-trips", item: String? = null) = Robolectric.buildActivity(ContributorsActivity::class.java,
        Intent(app, ContributorsActivity::class.java).putExtra("sid", sid).putExtra("extra_current_item", item)).setup().also { idle() }

    /**
     * Looks the section up on the user on each call, so a released section reads back as null.
     */
    private fun section(sid: String = "mag/weekend-trips") = FlipboardManager.getInstance().user.findSection(sid)

    /**
     * Appends to the in-memory section a contributor whose display name and username are both the
     * given name; names and row find it by the display name.
     */
    private fun addContributor(name: String) = section().contributors.add(Commentary().apply {
        type = "contributor"; authorDisplayName = name; authorUsername = name })

    /**
     * Gives the adapter's visible entries in display order, header entries such as "Magazine
     * owner" and "2 contributors" included; a search filter shrinks it.
     */
    private fun ContributorsActivity.names() =
        (fragmentManager.findFragmentById(android.R.id.content) as ContributorsFragment).adapter.visibleCommentaries.map { it.authorDisplayName }

    /**
     * Idles so the list is laid out, then takes the child at the name's index, which assumes each
     * adapter entry, headers included, is a list child in the same order.
     */
    private fun ContributorsActivity.row(name: String): View =
        idle().let { findViewById<ViewGroup>(R.id.contributor_list).getChildAt(names().indexOf(name)) }

    /**
     * Advances the looper 500 ms so a snackbar can appear, then gives its action view only if the
     * snackbar belongs to this activity and is showing; null means none. Each call moves the
     * clock, so the two calls in remove move it 1 s.
     */
    private fun ContributorsActivity.snackbarAction(): TextView? = ShadowLooper.idleMainLooper(500, MILLISECONDS).let {
        SnackbarManager.getCurrentSnackbar()?.takeIf { it.context == this && it.isShowing }?.findViewById(com.nispok.snackbar.R.id.sb__action) }

    private fun ContributorsActivity.menu() = findViewById<FLToolbar>(R.id.toolbar).menu

    private fun ContributorsActivity.remove(name: String) {
        assertTrue(row(name).performLongClick())
        assertEquals("Remove", snackbarAction()!!.text)
        snackbarAction()!!.performClick()
        assertFalse(names().contains(name))
    }

    @Test
    fun sectionScreenFindsSectionAndItemAndReleasesUnfollowedSection() {
        val activity = start(item = "i1").get()
        assertSame(section(), activity.getSection())
        assertEquals("i1-story", activity.currentItem.id)
        // Creates profile/u2 without calling follow; after its screen is destroyed, section gives
        // null for it.
        FlipboardManager.getInstance().user.getOrCreateSection("profile/u2", "profile", "Ben Ortiz", null, null, false)
        start("profile/u2").pause().stop().destroy()
        assertNull(section("profile/u2"))
    }

    @Test
    fun listShowsOwnerThenContributors() {
        val activity = start().get()
        assertEquals("Contributors", activity.findViewById<FLToolbar>(R.id.toolbar).title)
        // The owner header and owner come before the count header and the people; two contributors
        // read "2 contributors", and one reads "1 contributor" in the anonymous test.
        assertEquals(listOf("Magazine owner", "Ann Lee", "2 contributors", "Ben Ortiz", "Chloe Kim"), activity.names())
        assertEquals("Ben Ortiz | benortiz | Follow", text(activity.row("Ben Ortiz")))
        assertNotNull(activity.row("Ben Ortiz").findViewById<ImageView>(R.id.contributor_avatar).drawable)
        assertEquals(View.GONE, activity.row("Chloe Kim").findViewById<View>(R.id.follow_button).visibility)
        // No search item here; the search test adds five contributors before it finds one.
        assertNull(activity.menu().findItem(R.id.search))
    }

    @Test
    fun tapOpensProfileLinkInCarousel() {
        val activity = start().get()
        for ((name, sid) in listOf("Ben Ortiz" to "profile/u2", "Ann Lee" to "profile/u1")) {
            activity.row(name).performClick()
            // Each tap, the owner's row included, starts an activity whose intent names that
            // person's profile section as the carousel target.
            assertEquals(sid, shadowOf(app).nextStartedActivity.getStringExtra("extra_home_carousel_target_section_id"))
        }
    }

    @Test
    fun removeUndoRefusedAndAccepted() {
        addContributor("Zoe")
        val controller = start()
        val activity = controller.get()
        activity.remove("Ben Ortiz")
        // Undo puts Ben Ortiz back in the list.
        assertEquals("Undo", activity.snackbarAction()!!.text)
        activity.snackbarAction()!!.performClick()
        assertTrue(activity.names().contains("Ben Ortiz"))
        // The server knows no Zoe; the next snackbar dismisses the undo one, which sends the removal.
        activity.remove("Zoe")
        activity.row("Chloe Kim").performLongClick()
        // The failed removal puts Zoe back in the list and shows the failure toast; waitFor allows
        // for the round trip.
        waitFor { activity.names().contains("Zoe") }
        assertEquals(app.getString(R.string.comment_failed_to_post), ShadowToast.getTextOfLatestToast())
        activity.remove("Ben Ortiz")
        // After pausing, the contributors fall from three (Ben Ortiz, Chloe Kim, Zoe) to two, and
        // the saved file no longer holds his username.
        controller.pause()
        waitFor { section().contributors.size == 2 }
        assertFalse(userFile.readText().contains("benortiz"))
    }

    @Test
    fun anonymousNonOwnerCannotRemoveInviteOrFollow() {
        // Strips the exact text "uid": "u1", from user.json; the match is literal, so different
        // spacing in the file would leave it unchanged.
        userFile.writeText(userFile.readText().replace("\"uid\": \"u1\",", ""))
        val activity = start("topic/technology").get()
        assertEquals(listOf("Magazine owner", "Dana Wu", "1 contributor", "Eli Park"), activity.names())
        // The long click is refused and no snackbar appears, so nothing can be removed.
        assertFalse(activity.row("Eli Park").performLongClick())
        assertNull(activity.snackbarAction())
        assertNull(activity.menu().findItem(R.id.invite_contributors))
        assertEquals(View.GONE, activity.row("Eli Park").findViewById<View>(R.id.follow_button).visibility)
    }

    @Test
    fun searchFiltersByNameAndClearsOnFocusLoss() {
        // Five more make seven contributors, so the list holds ten entries: owner header, owner,
        // count header and seven people.
        listOf("Dan", "Eve", "Fay", "Gus", "Hal").forEach(::addContributor)
        val activity = start().get()
        val item = activity.menu().findItem(R.id.search)
        item.expandActionView()
        val searchView = item.actionView as SearchView
        searchView.setQuery("ben", false)
        // Filtering by "ben" leaves only Ben Ortiz, with no headers.
        waitFor { activity.names() == listOf("Ben Ortiz") }
        searchView.requestFocus()
        // Gaining and then losing focus clears the query: the list returns to ten entries and the
        // action view collapses.
        searchView.clearFocus()
        waitFor { activity.names().size == 10 }
        assertFalse(item.isActionViewExpanded)
    }

    @Test
    fun inviteOpensShareSheet() {
        shadowOf(start().get()).clickMenuItem(R.id.invite_contributors)
        // The started intent wraps the send intent under EXTRA_INTENT, as a chooser does; its text
        // names the magazine's title.
        val send = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Weekend Trips"))
    }

    @Test
    fun followButtonFollowsAndUnfollows() {
        val button = start().get().row("Ben Ortiz").findViewById<Button>(R.id.follow_button)
        button.performClick()
        assertEquals("Following", button.text)
        // After the first click, user.json mentions profile/u2, showing the follow was saved; a
        // second click returns the button to Follow.
        assertTrue(userFile.readText().contains("profile/u2"))
        button.performClick()
        assertEquals("Follow", button.text)
    }
}
