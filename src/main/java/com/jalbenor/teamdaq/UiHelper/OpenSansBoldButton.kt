package com.jalbenor.teamdaq.UiHelper

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.Button

/**
 * The JvmName keeps this getter from clashing with View.getContext() on the JVM.
 */
data class OpenSansBoldButton(@get:JvmName("getContext_") val context: Context?, val attrs: AttributeSet?) : Button(context, attrs){
    init {
        this.typeface = Typeface.createFromAsset(context!!.assets, "fonts/OPENSANS-BOLD.TTF")
    }
}
