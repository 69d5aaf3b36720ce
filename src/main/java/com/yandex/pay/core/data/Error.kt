package com.yandex.pay.core.data

import android.os.Parcelable
import app.pay.ValidationProblem
import kotlinx.parcelize.Parcelize

/** Why the backend refused the order. */
@Parcelize
data class Error(val problem: ValidationProblem) : Parcelable
