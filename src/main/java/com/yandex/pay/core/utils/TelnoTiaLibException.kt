package com.yandex.pay.core.utils

/**
 * Exception class of the SDK.
 */
public class TelnoTiaLibException : Exception() {
    /**
     * Empty companion object, so extension functions can be declared on
     * TelnoTiaLibException.Companion.
     */
    public companion object
}
