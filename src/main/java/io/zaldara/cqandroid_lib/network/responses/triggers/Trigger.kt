/*
 * Trigger mapped by Gson. Only id and kind carry @Expose, while url and comparison have no
 * annotations. Outside code sets kind through setKind.
 */
package io.zaldara.cqandroid_lib.network.responses.triggers

import androidx.annotation.Keep
import pp.BaseData
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class Trigger : BaseData() {
    @Expose
    @SerializedName("id")
    var id: String? = null

    @Expose
    @SerializedName("kind")
    var kind: Int? = null
        private set

    var url: String? = null

    var comparison: String? = null

    /**
     * Takes a non-null Int, so this setter can't clear kind.
     */
    fun setKind(kind: Int) {
        this.kind = kind
    }
}
