/*
 * Loads the image at a URL into this view, cropped to fill it.
 */
package com.game.base.image

import android.widget.ImageView
import com.bumptech.glide.Glide

fun ImageView.loadCenterImage(url: String) {
    Glide.with(this).load(url).centerCrop().into(this)
}
