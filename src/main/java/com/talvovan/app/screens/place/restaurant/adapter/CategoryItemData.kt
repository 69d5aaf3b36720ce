/*
 * Parcelable category entry with an id plus optional name and drawable icon, so it can travel in a
 * Bundle.
 */
package com.talvovan.app.screens.place.restaurant.adapter

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class CategoryItemData(
    val id: String,
    val name: String? = null,
    @DrawableRes val icon: Int? = null
) : Parcelable
