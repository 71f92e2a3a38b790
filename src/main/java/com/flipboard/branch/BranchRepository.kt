package com.flipboard.branch

import android.content.Context
import com.flipboard.data.models.BranchProperties
import java.util.UUID

class BranchRepository {
    /** This install's properties: made on the first call, then kept in SharedPreferences. */
    fun getOrCreate(context: Context): BranchProperties {
        val prefs = context.getSharedPreferences("branch", Context.MODE_PRIVATE)
        val installId = prefs.getString("install_id", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("install_id", it).apply() }
        return BranchProperties(installId)
    }
}
