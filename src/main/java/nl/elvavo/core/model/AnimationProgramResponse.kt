package nl.elvavo.core.model

/**
 * The animation programme of one week: its days with their animations, and the week and age
 * filters the filter screen offers.
 */
class AnimationProgramResponse(
    val weekFilter: List<WeekFilter> = listOf(),
    val ageFilter: List<AgeFilter> = listOf(),
    val weekDays: List<WeekDay> = listOf()
)

class WeekFilter(val value: String = "")

class AgeFilter(val _id: String = "", val name: Field = Field())

class WeekDay(
    val dateLabel: DateLabel = DateLabel(),
    var selected: Boolean = false,
    var animations: List<AnimationProgram> = listOf()
)

class DateLabel(val dayNumber: String = "", val shortDayLabel: String = "")

/**
 * One animation of the programme. registration is the guest's own, when registered.
 */
class AnimationProgram(
    val _id: String = "",
    val title: Field = Field(),
    val location: Field = Field(),
    val start_time: Field = Field(),
    val end_time: Field = Field(),
    val attachments: Field = Field(),
    val age_filter: Field = Field(),
    val registration_required: Field = Field(),
    val amount: Field = Field(),
    val dynamic_content: DynamicContent = DynamicContent(),
    var registration: PendingRegistration? = null
)

/**
 * A registration the backend accepted; checkout_url is set when it still has to be paid.
 */
class PendingRegistration(val _id: String = "", val mollie_id: String = "", val checkout_url: String = "")
