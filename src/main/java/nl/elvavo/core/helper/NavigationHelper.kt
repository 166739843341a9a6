package nl.elvavo.core.helper

import android.content.Intent
import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.Navigation
import nl.elvavo.R
import nl.elvavo.core.api.CoreApi
import nl.wemamobile.wemalibrary.DialogHelper
import nl.wemamobile.wemalibrary.globalContext

/**
 * The navigation host of the screen in front.
 */
val navController: NavController
    get() = Navigation.findNavController(globalContext, R.id.nav_host_fragment)

/**
 * Opens the page that action names, or the detail of its item whose _id is detailPage, or url in
 * the browser for a web link. An unknown action does nothing. A programme item is looked up once
 * the programme is loaded; with nothing loaded, the programme page opens.
 */
fun goToDeeplinkPage(action: String, detailPage: String, url: String) {
    if (action == "program" && detailPage.isNotEmpty() && CoreDataStorage.animationProgram.weekDays.isEmpty()) {
        DialogHelper.showProgressDialog()
        CoreApi.getAllAnimationProgram {
            DialogHelper.hideProgressDialog()
            if (CoreDataStorage.animationProgram.weekDays.isEmpty()) navController.navigate(R.id.programScreen)
            else goToDeeplinkPage(action, detailPage, url)
        }
        return
    }
    val home = CoreDataStorage.homeResponse
    val (page, detail, item) = when (action) {
        "news" -> Triple(R.id.newsOverview, R.id.newsDetail, home.news.firstOrNull { it._id == detailPage })
        "facility" -> Triple(R.id.facilityOverview, R.id.facilityDetail, home.facility.firstOrNull { it._id == detailPage })
        "opening_times" -> Triple(R.id.openingTimeOverview, 0, null)
        "area" -> Triple(R.id.areaOverview, R.id.areaDetail, home.area_trip.firstOrNull { it._id == detailPage })
        "program" -> Triple(R.id.programScreen, R.id.programDetail,
            CoreDataStorage.animationProgram.weekDays.flatMap { it.animations }.firstOrNull { it._id == detailPage })
        "push_settings" -> Triple(R.id.settingsScreen, 0, null)
        "web" -> {
            globalContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            return
        }
        else -> return
    }
    if (item == null) {
        navController.navigate(page)
    } else {
        CoreDataStorage.passedIntentData = item
        navController.navigate(detail)
    }
}
