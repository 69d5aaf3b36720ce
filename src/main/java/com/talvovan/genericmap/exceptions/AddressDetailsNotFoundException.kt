/*
 * Unchecked exception for missing address details; the message defaults to empty.
 */
package com.talvovan.genericmap.exceptions

class AddressDetailsNotFoundException(message: String = "") : RuntimeException(message)
