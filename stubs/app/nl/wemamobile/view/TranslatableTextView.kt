// Stand-in for the maker's shared library (not served): a text view whose layout text is a
// translation key, shown as its translation.
package nl.wemamobile.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import nl.wemamobile.controller.LanguageHelper

class TranslatableTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    init {
        LanguageHelper.translations[text.toString()]?.let { text = it }
    }
}
