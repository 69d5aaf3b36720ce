package ru.pridanor.core.data.model.responses.places

import lm.b_2
import lm.c_2

/**
 * ServiceTypesJsonAdapter fills serviceTypes from the JSON key "data".
 */
@c_2(generateAdapter = true)
data class ServiceTypes(@b_2(name = "data") val serviceTypes: List<ServiceType>)
