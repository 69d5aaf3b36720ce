package ru.pridanor.core.data.model.responses.user

import jsonannotation.AdapterGenerator
import jsonannotation.ApiName

/**
 * Every link is optional. An absent key and an explicit JSON null both give null.
 */
@AdapterGenerator(generateAdapter = true)
data class SocialsResponse(
    @ApiName(name = "facebook")
    val facebook: String?,
    @ApiName(name = "instagram")
    val instagram: String?,
    @ApiName(name = "vk")
    val vk: String?,
    @ApiName(name = "ok")
    val ok: String?,
    @ApiName(name = "telegram")
    val telegram: String?,
    @ApiName(name = "youtube")
    val youtube: String?,
)
