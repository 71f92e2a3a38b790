/*
 * Kotlin shorthands for reading int and string extras from an Intent.
 */
package extensions

import android.content.Intent

fun Intent.intExtra(name: String, defaultValue: Int): Int = getIntExtra(name, defaultValue)

fun Intent.stringExtra(name: String): String? = getStringExtra(name)
