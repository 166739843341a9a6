// Stand-in for the maker's shared library (not served): a button whose layout text is a
// translation key, shown as its translation.
package nl.wemamobile.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import nl.wemamobile.controller.LanguageHelper

class TranslatableButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {
    init {
        LanguageHelper.translations[text.toString()]?.let { text = it }
    }
}
