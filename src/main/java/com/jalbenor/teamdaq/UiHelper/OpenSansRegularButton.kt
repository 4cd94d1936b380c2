package com.jalbenor.teamdaq.UiHelper

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.Button

/**
 * This (Context, AttributeSet) constructor is what XML layout inflation invokes.
 */
data class OpenSansRegularButton(@get:JvmName("getContext_") val context: Context?, val attrs: AttributeSet?) : Button(context, attrs){
    init {
        this.typeface = Typeface.createFromAsset(context!!.assets, "fonts/OPENSANS-REGULAR.TTF")
    }
}
