/*
 * TextView that swaps in a semi-bold font from the app's assets when it is built.
 */
package com.jalbenor.teamdaq.UiHelper

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView

class OpenSansSemiBoldTextView(context: Context?, attrs: AttributeSet?) : TextView(context, attrs) {
    init{
        // Throws if context is null.
        typeface = Typeface.createFromAsset(context!!.assets,"fonts/OPENSANS-SEMIBOLD.TTF")
    }
}
