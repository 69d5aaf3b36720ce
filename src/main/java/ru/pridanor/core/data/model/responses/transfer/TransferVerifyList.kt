/*
 * Moshi model whose courier key holds a ResultResponse wrapping TransferVerify data.
 */
package ru.pridanor.core.data.model.responses.transfer

import com.squareup.moshi.JsonClass
import ru.pridanor.core.data.model.responses.ResultResponse

@JsonClass(generateAdapter = true)
data class TransferVerifyList(
    val courier: ResultResponse<TransferVerify>
)
