package com.jalbenor.teamdaq.UiHelper

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView

data class OpenSansExtraBoldTextView(@get:JvmName("getContext_") val context: Context?, val attrs: AttributeSet?) : TextView(context, attrs){
    init {
        // Throws if context is null, since assets are read through it.
        this.typeface = Typeface.createFromAsset(context!!.assets, "fonts/OPENSANS-EXTRABOLD.TTF")
    }
}
