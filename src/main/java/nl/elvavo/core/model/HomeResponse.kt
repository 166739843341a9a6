/*
 * Gson reads the home response into these classes. Every property has a default, so a key that is
 * missing from the JSON leaves an empty string, list or Field rather than null. Most values are
 * wrapped in Field, while ids, day labels and nested lists are plain. HomeResponse holds lists of
 * the other classes, and DynamicContent carries the blocks of a detail page.
 */
package nl.elvavo.core.model

import nl.wemamobile.wemalibrary.DynamicContentBlock

/**
 * The home data the backend sends at start: everything the home, news, facility, opening time and
 * area screens show.
 */
class HomeResponse(
    val defaultConfig: DefaultConfig = DefaultConfig(),
    val homeSlider: List<HomeSlide> = listOf(),
    val news: List<News> = listOf(),
    val opening_times: List<OpeningTimeDay> = listOf(),
    val facility: List<Facility> = listOf(),
    val facility_category: List<FacilityCategory> = listOf(),
    val area_trip: List<Trip> = listOf(),
    val area_trip_category: List<TripCategory> = listOf(),
    val animationSource: String = ""
)

/**
 * Holds the title, action and url of each of the two home buttons, as three Fields per button.
 */
class DefaultConfig(
    val btn_1_title: Field = Field(),
    val btn_1_action: Field = Field(),
    val btn_1_url: Field = Field(),
    val btn_2_title: Field = Field(),
    val btn_2_action: Field = Field(),
    val btn_2_url: Field = Field()
)

/**
 * Each slide has its own CTA text and action, and HomeTest expects the CTA to change with the
 * slide in view.
 */
class HomeSlide(
    val overview_image: Field = Field(),
    val cta_text: Field = Field(),
    val cta_action: Field = Field(),
    val web_redirect: Field = Field()
)

/**
 * Wraps the content blocks of a news, facility, trip or animation detail page.
 */
class DynamicContent(val content: List<DynamicContentBlock> = listOf())

class News(
    val _id: String = "",
    val title: Field = Field(),
    val publish_datetime: Field = Field(),
    val overview_image: Field = Field(),
    val dynamic_content: DynamicContent = DynamicContent()
)

class Facility(
    val _id: String = "",
    val title: Field = Field(),
    val category: Field = Field(),
    val overview_image: Field = Field(),
    val dynamic_content: DynamicContent = DynamicContent()
)

class FacilityCategory(val _id: String = "", val name: Field = Field())

class Trip(
    val _id: String = "",
    val title: Field = Field(),
    val category: Field = Field(),
    val distance: Field = Field(),
    val overview_image: Field = Field(),
    val dynamic_content: DynamicContent = DynamicContent()
)

class TripCategory(val _id: String = "", val name: Field = Field())

/**
 * One day of opening times: plain label strings, with that day's facility rows nested inside.
 */
class OpeningTimeDay(
    val short_day_label: String = "",
    val day_of_month: String = "",
    val facility: List<OpeningTimeFacility> = listOf()
)

/**
 * Here overview_image is a plain list of image names, not a Field as in the other models.
 */
class OpeningTimeFacility(
    val facility: String = "",
    val time_label: String = "",
    val overview_image: List<String> = listOf()
)
