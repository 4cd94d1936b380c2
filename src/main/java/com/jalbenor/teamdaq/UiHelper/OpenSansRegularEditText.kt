package com.jalbenor.teamdaq.UiHelper

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.EditText

data class OpenSansRegularEditText(@get:JvmName("getContext_") val context: Context?, val attrs: AttributeSet?) : EditText(context, attrs){
    init {
        // Overrides any typeface from XML attributes, because init runs after EditText's
        // constructor.
        this.typeface = Typeface.createFromAsset(context!!.assets, "fonts/OPENSANS-REGULAR.TTF")
    }
}
