/*
 * Edits one profile field, name or email, and saves it through the repository. The text starts
 * from the matching profile value and follows the field through onTextChanged. Saving unchanged
 * text just closes the screen. Otherwise the state moves to Empty while the request runs, and then
 * either the screen pops back and reports the updated account, or the typed text is restored and
 * an error is shown.
 */
package com.talvovan.app.screens.profile.edit

import app.auth.TalvovanRepository as ApiRepository
import app.analytics.profile.ProfileEditTracker
import app.navigation2.ScreenResults
import app.navigation4.Router
import app.profile.edit.ProfileEditHint as ProfileEditState
import app.profile.edit.ProfileEditType
import app.profile.edit.ProfileEditView
import app.ui.bottomsheet.observableState
import io.reactivex.rxkotlin.addTo
import app.ui.insets.toErrorInfo
import com.talvovan.app.screens.profile.model.ProfileUserModel
import com.talvovan.architecture.BaseMvpPresenter
import io.reactivex.Single
import io.reactivex.functions.Consumer
import logging.Logger2
import io.reactivex.internal.observers.ConsumerSingleObserver
import app.resources.AppResources
import ru.pridanor.core.data.model.requests.UpdateUser
import ru.pridanor.core.data.model.responses.user.UserInfo
import ru.pridanor.core.extensions.BreadcrumbException
import threading.MainThreadScheduler

class ProfileEditPresenter(
    private val tag: String,
    private val profileUser: ProfileUserModel,
    private val type: ProfileEditType,
    private val apiRepository: ApiRepository,
    private val screenResultsBuffer: ScreenResults,
    private val navigator: Router,
    private val analytics: ProfileEditTracker,
    private val appResources: AppResources
) : BaseMvpPresenter<ProfileEditView>() {
    private val initialText = when (type) {
        ProfileEditType.NAME -> profileUser.displayName
        ProfileEditType.EMAIL -> profileUser.emailAddress
    }
    private var currentText = initialText

    /**
     * Assignments go through the observableState delegate, which is given viewState::renderState;
     * the state starts as the initial text.
     */
    private var state: ProfileEditState by observableState(ProfileEditState.Text(initialText), viewState::renderState)

    fun navigateBack() {
        navigator.popToTag(tag)
    }

    fun onSaveClicked() {
        analytics.logOk()
        // Equality compares content, so typing and then reverting to the starting value still
        // counts as unchanged.
        if (initialText == currentText) {
            navigateBack()
            return
        }

        val single = userUpdateSource(currentText)
            .doOnSubscribe { state = ProfileEditState.Empty }
        val observer = ConsumerSingleObserver<UserInfo>(
            Consumer { user ->
                navigateBack()
                // Pops first, then publishes the returned user under this screen's tag.
                screenResultsBuffer.observeAccount(tag).accept(user.user)
            },
            Consumer {
                Logger2.d(it)
                val errorInfo = it.toErrorInfo()
                Logger2.d(errorInfo.throwable)
                state = ProfileEditState.Text(currentText)
                viewState.showMessage(appResources.getErrorText(errorInfo.message))
            }
        )
        // Created at click time so that a failure carries the stack of the place where the save
        // started; ErrorMapper merges it into the error.
        val breadcrumb = BreadcrumbException()
        single.observeOn(MainThreadScheduler.get())
            .onErrorResumeNext(ErrorMapper(breadcrumb))
            .subscribe(observer)
        // The subscription is kept in disposables so it can be disposed together with the
        // presenter's other subscriptions.
        observer.addTo(disposables)
    }

    fun onTextChanged(text: String) {
        currentText = text
    }

    /**
     * Starts from the stored name and email and replaces only the one that matches the edit type;
     * the second UpdateUser argument is always an empty string.
     */
    private fun userUpdateSource(text: String): Single<UserInfo> = with(profileUser) {
        var name = name
        var email = email
        when (type) {
            ProfileEditType.NAME -> {
                name = text
            }
            ProfileEditType.EMAIL -> {
                email = text
            }
        }
        return@with apiRepository.updateUser(UpdateUser(name, "", email), null)
    }

    override fun onDestroy() {
        super.onDestroy()
        analytics.logHide()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        analytics.logAppear()
    }
}
