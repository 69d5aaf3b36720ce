/*
 * Trigger value mapped by Gson. The JSON key "sdk_page" fills url and "comparison" fills
 * comparison, and both may be null.
 */
package io.zaldara.cqandroid_lib.network.responses.triggers

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class TriggerValue {
    @Expose
    @SerializedName("sdk_page")
    var url: String? = null

    @Expose
    @SerializedName("comparison")
    var comparison: String? = null
}
