package io.zaldara.cqandroid_lib.network.responses.triggers

import androidx.annotation.Keep
import io.zaldara.cqandroid_lib.network.responses.base.Meta
import tk.Expose
import tk.SerializedName

@Keep
class TriggersResponse {
    @Expose
    @SerializedName("data")
    var data: List<Trigger>? = null

    @Expose
    @SerializedName("meta")
    var meta: Meta? = null
}
