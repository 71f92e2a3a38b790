/*
 * Holds one install's identifier; equality and copying come from the data class.
 */
package com.flipboard.data.models

data class BranchProperties(val installId: String)
