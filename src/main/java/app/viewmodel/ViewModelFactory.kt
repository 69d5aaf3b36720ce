/*
 * Factory that ignores the requested class and returns whatever the supplier produces, cast
 * unchecked to the requested type.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.support3.Supplier

class ViewModelFactory<VM : ViewModel>(
    private val viewModelProvider: Supplier<VM>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
       return  viewModelProvider.invoke() as T
    }
}
