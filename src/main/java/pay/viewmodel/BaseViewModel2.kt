/*
 * A base Android view model that gives subclasses the application context, the resources and a
 * shared error handler that routes failures into the parent MainViewModel.
 */
package pay.viewmodel

import android.app.Application
import android.content.Context
import android.content.res.Resources
import androidx.lifecycle.AndroidViewModel
import app.pay.Outcome
import cardsync.ErrorState
import com.yandex.pay.core.data.Error
import com.yandex.pay.core.utils.AuthorizationException
import com.yandex.pay.core.utils.ErrorDescriptor
import com.yandex.pay.core.utils.ValidationException

open class BaseViewModel2(application: Application) : AndroidViewModel(application) {

    protected val appContext: Context get() = getApplication<Application>().applicationContext

    protected val resources2: Resources get() = getApplication<Application>().getResources()

    /**
     * Authorization errors reset the parent's state. Validation errors dispatch their validation
     * result as an error outcome. Any other error dispatches a message outcome built from its
     * normalized localized message.
     */
    protected fun handleError(error: Throwable, parentViewModel: MainViewModel) {
        if (error is AuthorizationException) {
            parentViewModel.resetState()
        } else if (error is ValidationException) {
            parentViewModel.store.dispatch(ErrorState(Outcome.ErrorOutcome(Error(error.validationResult))))
        } else {
            val normalizedMessage = ErrorDescriptor.normalizeMessage(error.localizedMessage)
            parentViewModel.store.dispatch(ErrorState(Outcome.MessageOutcome(normalizedMessage)))
        }
    }
}
