/*
 * Pairs a ViewModel class with the lambda that creates it from extras.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel

class Initializer<T : ViewModel>(
    val clazz: Class<T>,
    val initializer: (CreationExtras) -> T,
)
