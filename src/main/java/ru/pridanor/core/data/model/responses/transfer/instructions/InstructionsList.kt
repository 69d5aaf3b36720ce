package ru.pridanor.core.data.model.responses.transfer.instructions

import json.AdapterGenerator
import json.ApiName

/**
 * The list sits under the JSON key "data" and must be present and non-null.
 */
@AdapterGenerator(generateAdapter = true)
public data class InstructionsList(
  @ApiName(name = "data")
  val instructions: List<Instruction>
)
