/*
 * Lists all news entries after fetching them, and shows a placeholder when there are none. The
 * toolbar is set up first; then a progress dialog is shown and CoreApi.getAllNews is called. Its
 * callback hides the dialog and builds the list. The list is filled from CoreDataStorage.news
 * rather than from anything passed to the callback, so it shows whatever that shared list holds
 * when the callback runs.
 */
package nl.elvavo.core.controller.more.news

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import nl.elvavo.R
import nl.elvavo.core.api.CoreApi
import nl.elvavo.core.helper.CoreDataStorage
import nl.wemamobile.controller.LanguageHelper
import nl.wemamobile.view.TranslatableTextView
import nl.wemamobile.wemalibrary.ApplicationFragment
import nl.wemamobile.wemalibrary.DialogHelper
import nl.wemamobile.wemalibrary.globalContext

class NewsOverview : ApplicationFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.news_overview, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Template 1 shifts the toolbar title left by the action bar height
        if("template2" == "template1"){
            val tv = TypedValue()
            if (requireActivity().theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                requireView().findViewById<View>(R.id.toolbar).findViewById<TextView>(R.id.toolbar_title).translationX = -TypedValue.complexToDimensionPixelSize(tv.data,resources.displayMetrics).toFloat()
            }
        }
        globalContext.setupToolbar(requireView().findViewById(R.id.toolbar), true)
        globalContext.showBackButton()
        requireView().findViewById<View>(R.id.toolbar).findViewById<TextView>(R.id.toolbar_title).text = LanguageHelper.translations["news_title"]
        // The dialog is shown before the request starts, so the hide call in the callback pairs
        // with it.
        DialogHelper.showProgressDialog()
        CoreApi.getAllNews {
            DialogHelper.hideProgressDialog()
            setupList()
        }
    }

    private fun setupList(){
        // An empty list shows the placeholder and sets no layout manager or adapter, so the list
        // view has no rows.
        if(CoreDataStorage.news.isNotEmpty()){
            requireView().findViewById<TranslatableTextView>(R.id.placeholder).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.news_list).layoutManager = LinearLayoutManager(globalContext)
            requireView().findViewById<RecyclerView>(R.id.news_list).adapter = NewsAdapter(CoreDataStorage.news)
        }else{
            requireView().findViewById<TranslatableTextView>(R.id.placeholder).visibility = View.VISIBLE
        }
    }
}
