/*
 * Wraps a routing bot result and its meta for Gson. Outside code can set data only through
 * setData, which accepts any BaseData.
 */
package io.zaldara.cqandroid_lib.network.responses.bot

import androidx.annotation.Keep
import io.zaldara.cqandroid_lib.network.responses.base.Meta
import pp.BaseData
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class ChooseRoutingBotResponse {
    @Expose
    @SerializedName("data")
    var data: ChooseRoutingBotData? = null
        private set

    // Data of any other type is ignored.
    fun setData(data: BaseData?) {
        // A null argument fails this check, so the earlier value is kept.
        if (data is ChooseRoutingBotData) {
            this.data = data
        }
    }

    @Expose
    @SerializedName("meta")
    var meta: Meta? = null
}
