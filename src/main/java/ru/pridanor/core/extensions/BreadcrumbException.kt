/*
 * Internal exception type with no message or cause of its own.
 */
package ru.pridanor.core.extensions

internal class BreadcrumbException : Exception()
