/*
 * Moshi JSON qualifier kept at runtime for annotation-based adapter lookup.
 */
package ru.pridanor.core.data.model.qualifires

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class GoogleAddressType
