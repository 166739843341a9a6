package nl.elvavo.core.helper

import nl.elvavo.core.model.AgeFilter
import nl.elvavo.core.model.AnimationProgramResponse
import nl.elvavo.core.model.HomeResponse
import nl.elvavo.core.model.News
import nl.elvavo.core.model.PendingRegistration
import nl.elvavo.core.model.WeekFilter

/**
 * What the app has loaded and chosen, shared by all screens. passedIntentData carries the item a
 * screen opens the detail of.
 */
object CoreDataStorage {
    var homeResponse = HomeResponse()
    var news = listOf<News>()
    var animationProgram = AnimationProgramResponse()
    var passedIntentData: Any? = null
    var selectedAgeFilter: AgeFilter? = null
    var selectedWeekFilter: WeekFilter? = null
    var pendingRegistration: PendingRegistration? = null
}
