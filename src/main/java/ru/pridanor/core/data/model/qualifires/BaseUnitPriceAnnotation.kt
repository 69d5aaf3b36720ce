/*
 * Moshi JSON qualifier kept at runtime so that annotated adapters can match it.
 */
package ru.pridanor.core.data.model.qualifires

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class BaseUnitPriceAnnotation
