/*
 * Keeps a boolean in the "edu" preferences. The first call made while the carousel layout is shown
 * sets it and raises a long toast, and later calls do nothing.
 */
package edu

import android.app.Activity
import android.content.Context
import android.widget.Toast
import flipboard.app.R
import flipboard.gui.CarouselLayout

/** Shows the view-history hint once per install, while the carousel is on screen. */
class ViewHistoryEduHelper(private val activity: Activity, private val carouselLayout: CarouselLayout) {
    fun tryShowViewHistoryEduOnHome() {
        val prefs = activity.getSharedPreferences("edu", Context.MODE_PRIVATE)
        if (!carouselLayout.isShown || prefs.getBoolean("view_history_edu_shown", false)) return
        // Saved before the toast, so a second call never shows it again.
        prefs.edit().putBoolean("view_history_edu_shown", true).apply()
        Toast.makeText(activity, R.string.view_history_edu, Toast.LENGTH_LONG).show()
    }
}
