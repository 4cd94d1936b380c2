/*
 * EditText that swaps in a semi-bold font from the app's assets when it is built.
 */
package com.jalbenor.teamdaq.UiHelper

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.EditText

class OpenSansSemiBoldEditText(context: Context?, attrs: AttributeSet?) : EditText(context, attrs) {
    init{
        // Throws if context is null.
        typeface = Typeface.createFromAsset(context!!.assets,"fonts/OPENSANS-SEMIBOLD.TTF")
    }
}
