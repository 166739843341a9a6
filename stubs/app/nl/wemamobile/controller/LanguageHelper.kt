// Stand-in for the maker's shared library (not served): the app's texts by key.
package nl.wemamobile.controller

object LanguageHelper {
    val translations = HashMap<String, String>()
}
