package nl.elvavo.core.model

/**
 * One value of the backend's JSON. The backend fills the member that fits the value's type; the
 * others keep their empty defaults, as does every member of a key that is missing.
 */
class Field(
    val string: String = "",
    val stringarray: List<String> = listOf(),
    val boolean: Boolean = false,
    val double: Double = 0.0,
    val data: Deeplink = Deeplink()
)

/**
 * The page an action opens, and the _id of the item on that page whose detail opens.
 */
class Deeplink(val action: String = "", val detail_page: String = "")
