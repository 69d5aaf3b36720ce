/*
 * List of triggers with its meta. data is null when the JSON has no data key, and the list may be
 * empty.
 */
package io.zaldara.cqandroid_lib.network.responses.triggers

import androidx.annotation.Keep
import io.zaldara.cqandroid_lib.network.responses.base.Meta
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class TriggersResponse {
    @Expose
    @SerializedName("data")
    var data: List<Trigger>? = null

    @Expose
    @SerializedName("meta")
    var meta: Meta? = null
}
