// Stand-in for the maker's shared library (not served): readable dates.
package nl.wemamobile.wemalibrary

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * "2026-12-17 10:00:00" becomes "17 december 2026"; text in another form is returned as it is.
 */
fun String.toReadableDate(): String = try {
    SimpleDateFormat("d MMMM yyyy", Locale("nl")).format(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(this)!!)
} catch (e: ParseException) {
    this
}
