/*
 * Creates ViewModels by scanning every initializer for an exact class match; the overload without
 * extras passes EmptyCreationExtras. When several initializers match, the last one wins. No match,
 * or a result that is not a ViewModel, fails with IllegalArgumentException naming the class.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class InitializerViewModelFactory(
    private vararg val initializers: Initializer<*>,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T = create(modelClass, CreationExtras.EmptyCreationExtras)

    fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var viewModel: ViewModel? = null

        initializers.forEach {
            if (it.clazz == modelClass) {
                viewModel = it.initializer.invoke(extras) as? ViewModel
            }
        }
        return requireNotNull<ViewModel>(viewModel) {
            "No initializer set for given class ${modelClass.name}"

        } as T
    }

}
