package com.jalbenor.teamdaq.UiHelper

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.EditText

/**
 * The JvmName renames the getter, avoiding a JVM signature clash with View.getContext().
 */
data class OpenSansExtraBoldEditText(@get:JvmName("getContext_") val context: Context?, val attrs: AttributeSet?) : EditText(context, attrs){
    init {
        this.typeface = Typeface.createFromAsset(context!!.assets, "fonts/OPENSANS-EXTRABOLD.TTF")
    }
}
