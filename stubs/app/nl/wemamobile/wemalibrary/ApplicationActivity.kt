// Stand-in for the maker's shared library (not served): the members this app calls, on androidx.
package nl.wemamobile.wemalibrary

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * The activity in front, which the library's helpers and the screens work with.
 */
lateinit var globalContext: ApplicationActivity

fun getColor(id: Int) = ContextCompat.getColor(globalContext, id)

open class ApplicationFragment : Fragment()

/**
 * Base of every activity: keeps globalContext on the one in front, and its toolbar's back arrow
 * returns to the previous screen.
 */
open class ApplicationActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        globalContext = this
    }

    override fun onResume() {
        super.onResume()
        globalContext = this
    }

    fun setupToolbar(toolbar: Toolbar, hideTitle: Boolean) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(!hideTitle)
    }

    fun showBackButton() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
