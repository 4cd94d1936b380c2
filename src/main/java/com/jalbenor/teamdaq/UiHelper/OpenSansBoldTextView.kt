package com.jalbenor.teamdaq.UiHelper

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView

data class OpenSansBoldTextView(@get:JvmName("getContext_") val context: Context?, val attrs: AttributeSet?) : TextView(context, attrs){
    init {
        // Asset paths are case-sensitive, so the file name must match exactly.
        this.typeface = Typeface.createFromAsset(context!!.assets, "fonts/OPENSANS-BOLD.TTF")
    }
}
