package com.jalbenor.teamdaq.UiHelper

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.EditText

data class OpenSansBoldEditText(@get:JvmName("getContext_") val context: Context?, val attrs: AttributeSet?) : EditText(context, attrs){
    init {
        // Throws when context is null or the asset path is absent.
        this.typeface = Typeface.createFromAsset(context!!.assets, "fonts/OPENSANS-BOLD.TTF")
    }
}
