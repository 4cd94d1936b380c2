/*
 * EditText that sets its typeface from the bundled regular font asset while it is being
 * constructed.
 */
package com.jalbenor.teamdaq.UiHelper

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.EditText

class OpenSansRegularEditText(context: Context?, attrs: AttributeSet?) : EditText(context, attrs){
    init {
        // A null context or a missing font asset throws here.
        this.typeface = Typeface.createFromAsset(context!!.assets, "fonts/OPENSANS-REGULAR.TTF")
    }
}
