package com.jalbenor.teamdaq.UiHelper

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView

/**
 * getContext_ keeps the property getter from clashing with View.getContext() on the JVM.
 */
data class OpenSansRegularTextView(@get:JvmName("getContext_") val context: Context?, val attrs: AttributeSet?) : TextView(context, attrs){
    init {
        this.typeface = Typeface.createFromAsset(context!!.assets, "fonts/OPENSANS-REGULAR.TTF")
    }
}
