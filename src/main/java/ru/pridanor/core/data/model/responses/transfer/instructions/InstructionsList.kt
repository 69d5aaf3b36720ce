/*
 * Holds the list of Instructions found under a JSON response's "data" key.
 */
package ru.pridanor.core.data.model.responses.transfer.instructions

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
public data class InstructionsList(
  @Json(name = "data")
  val instructions: List<Instruction>
)
