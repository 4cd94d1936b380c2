/*
 * Single-method callback whose implementer receives the View passed to onItemClick.
 */
package com.jalbenor.teamdaq.Listner

import android.view.View

interface OnItemClickListener {
    fun onItemClick(item: View)
}
