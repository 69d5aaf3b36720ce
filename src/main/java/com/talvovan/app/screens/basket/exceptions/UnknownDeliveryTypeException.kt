/*
 * Carries no message or cause, so only its type tells a catcher what failed.
 */
package com.talvovan.app.screens.basket.exceptions

class UnknownDeliveryTypeException : Exception()
