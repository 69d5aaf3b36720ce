package ru.pridanor.core.data.model.responses.places

import annotations.AdapterGenerator

@AdapterGenerator(generateAdapter = true)
data class PriceLevelFilter(
        val id: Int,
        val name: String
)
