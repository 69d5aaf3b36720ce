/*
 * Runs the profile screen. On first attach it either marks the screen unauthorized or loads the
 * profile, then listens to delivery-address changes and to results from child screens: auth, name
 * and email editors, invite friend and order rating. The view is driven by assigning the `state`
 * property, whose delegate is built with viewState::renderState. The profile load, image upload
 * and logout share one pattern: observe on the UI scheduler and then the main thread, wrap any
 * error in a CompositeException with a BreadcrumbException made at the call site, and subscribe a
 * callback observer that is then stored as a disposable.
 */
package com.talvovan.app.screens.profile

import app.checkout2.AddressScreenLauncher
import android.content.DialogInterface
import com.talvovan.app.screens.place.PlaceScreenId
import com.talvovan.app.screens.profile.model.ProfileUserModel
import com.talvovan.architecture.BaseMvpPresenter
import com.talvovan.client.R
import app.ui.bottomsheet.state
import app.delivery5.DeliveryState
import app.delivery5.DeliveryState.DeliverySelected
import app.delivery5.DeliveryState.NoDelivery
import app.model2.IdentifiedItem
import app.analytics.category.EventCategory
import io.reactivex.rxkotlin.addTo
import app.ui.insets.setTo
import app.ui.insets.toErrorInfo
import app.feature.FeatureChecker
import app.feature.FeatureFlag
import images.ImageData
import app.ui.openBasketPlace
import app.ui.openOrderState
import io.reactivex.CompletableSource
import io.reactivex.SingleSource
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function
import logging.Logger
import ui.mapper.ViewModelMapper
import moxy.InjectViewState
import app.navigation2.ScreenFactory
import app.navigation2.ScreenResults
import app.navigation2.Screens
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.observers.ConsumerSingleObserver
import app.order.OrderItemData
import app.ui.screen.OrderPoller
import app.profile.ProfileColoredMenu
import app.profile.ProfileEditView
import app.profile.ProfileInteractor
import app.profile.ProfileItem
import app.profile.ProfileState
import app.profile.ProfileState.Empty
import app.profile.ProfileState.Failure
import app.profile.ProfileState.Loading
import app.profile.ProfileState.Success
import app.profile.ProfileState.Unauthorized
import profile.ProfileItem as PhotoSourceItem
import profile.ProfileResult
import app.profile.edit.ProfileEditType
import app.resources.AppResources
import app.navigation4.Router
import app.navigation4.TransitionAnimation
import ru.pridanor.core.data.model.responses.ScreenDeepLinkResponse
import ru.pridanor.core.data.model.responses.auth.User
import ru.pridanor.core.data.model.responses.user.UserInfo
import ru.pridanor.core.extensions.BreadcrumbException
import ru.pridanor.core.utils.TextContainer
import app.scheduler.SchedulerProvider
import threading.MainThreadScheduler
import app.profile.analytics.ProfileAnalytics
import app.core.AppVersion

@InjectViewState
class ProfilePresenter(
  private val schedulers: SchedulerProvider,
  private val interactor: ProfileInteractor,
  private val viewMapper: ViewModelMapper,
  private val appResources: AppResources,
  private val navigator: Router,
  private val screenResultsBuffer: ScreenResults,
  private val ordersPoller: OrderPoller,
  private val addressPickerDelegate: AddressScreenLauncher,
  private val analytics: ProfileAnalytics,
  private val runtimeBehavior: FeatureChecker
) : BaseMvpPresenter<ProfileEditView>() {

  /**
   * Starts as Empty. Every screen change in this class is an assignment to this property.
   */
  private var state: ProfileState by state(Empty, viewState::renderState)
  /**
   * Set by a successful load and by editor results. While it is null, viewModel() returns null, so
   * openEditor and updateProfileImage do nothing.
   */
  private var user: User? = null
  /**
   * Cleared on NoDelivery and passed to the address picker, so the picker gets null when no
   * address is selected.
   */
  private var addressId: String? = null
  /**
   * Counts taps for onSecretTap and goes back to zero on the fifth.
   */
  private var tapCount = 0

  /**
   * These two are filled with setTo rather than addTo, so each new poll or load subscription goes
   * into the same slot instead of piling up in `disposables`.
   */
  private val ordersPollerDisposable by disposableDelegate()
  private val loadProfileSerialDisposable by disposableDelegate()

  /**
   * These are cached only for onSecretTap. addressText changes only on DeliverySelected.
   */
  private var firstName: String = ""
  private var lastName: String = ""
  private var addressText: String = ""

  /**
   * The two subscriptions run in both branches, so a logged-out user's login result on TAG_AUTH
   * can still trigger loadProfileInfo.
   */
  override fun onFirstViewAttach() {
    super.onFirstViewAttach()
    if (!interactor.isLoggedIn()) {
      analytics.trackAuthAppear()
      analytics.trackAuthLoaded()
      state = Unauthorized
    } else {
      analytics.trackAppear()
      loadProfileInfo()
    }
    subscribeToAddressUpdates()
    subscribeToScreenResults()
  }

  /**
   * This is called from first attach, address selection, auth and rate-order results, and
   * onRefresh. Loading is set when the subscription starts. On success, user is stored and Success
   * is built with payment left null. On error, the failure is logged and reported to analytics, a
   * message is shown, and the state becomes Failure.
   */
  private fun loadProfileInfo() {
    val single = interactor
      .loadProfileInfo()
      .observeOn(schedulers.uiScheduler())
      .doOnSubscribe { state = Loading }
    val subscriber = ConsumerSingleObserver<ProfileResult>({ profile: ProfileResult ->
      analytics.trackLoaded()
      user = profile.user
      state = Success(
        userInfo = viewMapper.mapProfileHeader(profile.user),
        userOrders = viewMapper.mapActiveOrders(profile.orders),
        coloredMenus = viewMapper.mapBanners(profile.banners, runtimeBehavior.isEnabled(FeatureFlag.NIGHT_THEME)),
        email = viewMapper.mapUserName(profile.user),
        payment = null,
        legal = viewMapper.mapGalleNex(profile.context),
        version = AppVersion.getVersionName()
      )
      // The poller is started only after Success is assigned, because its updates copy a Success
      // state. Each successful reload subscribes again.
      observeActiveOrders()
    }, { error: Throwable ->
      Logger.error(error)
      val errorInfo = error.toErrorInfo()
      analytics.trackFailed(errorInfo.code, appResources.resolve(errorInfo.message))
      Logger.errorMessage(errorInfo.throwable.message)
      navigator.showMessage(errorInfo.message)
      state = Failure
    })
    // Created before subscribing so that error reports carry the call site
    val breadcrumb = BreadcrumbException()
    single
      .observeOn(MainThreadScheduler.get())
      .onErrorResumeNext(Function<Throwable, SingleSource<ProfileResult>> { throw CompositeException(it, breadcrumb) })
      .subscribe(subscriber)
    // A newer load takes this slot, so only the latest load result is tied to it.
    subscriber.setTo(loadProfileSerialDisposable)
  }

  private fun subscribeToAddressUpdates() {
    // Inside `handle`, the parameter `state` shadows the presenter property, so the presenter's
    // state is read as this.state.
    fun handle(state: DeliveryState) = when (state) {
      is NoDelivery -> {
        // addressText keeps its previous value here, so onSecretTap can still show the last
        // selected address.
        viewState.showAddress(appResources.getString(R.string.profile__empty_address))
        addressId = null
      }
      is DeliverySelected -> {
        viewState.showAddress(state.delivery.address)
        // A selected address reloads the profile unless the screen is Unauthorized.
        if (this.state !is Unauthorized) {
          loadProfileInfo()
        }
        addressText = state.delivery.address
        addressId = state.delivery.id
      }
    }

    interactor
      .subscribeToAddress()
      .subscribe(::handle)
      .addTo(disposables)
  }

  private fun observeActiveOrders() {
    // The mapping runs on the computation scheduler and only the state update runs on the UI
    // scheduler.
    ordersPoller
      .activeOrders
      .observeOn(schedulers.computationScheduler())
      .map(viewMapper::mapActiveOrders)
      .observeOn(schedulers.uiScheduler())
      .subscribe {
        // If a reload is running when the poller emits, state is Loading, so that update is
        // dropped with a warning.
        if (state is Success) {
          val currentState = state as Success
          state = currentState.copy(userOrders = it)
        } else {
          Logger.warn("State must be ${Success::class.simpleName}")
        }
      }
      .setTo(ordersPollerDisposable)
  }

  /**
   * Does nothing when there is no cached user. resultTag is the key subscribeToScreenResults
   * listens on for the editor's answer.
   */
  private fun openEditor(resultTag: String, type: ProfileEditType) {
    viewModel()?.let {
      val screen = Screens.profileScreens().profileEditScreen(resultTag, type, it)
      navigator.goTo(screen)
    }
  }

  private fun subscribeToScreenResults() {
    screenResultsBuffer
      .observeMessage(TAG_AUTH)
      .subscribe {
        // Only a ScreenCategory event reloads the profile. Any other value on TAG_AUTH is ignored.
        when (it) {
          is EventCategory.ScreenCategory -> loadProfileInfo()
          else -> Unit
        }
      }
      .addTo(disposables)

    screenResultsBuffer
      .observeAccount(TAG_NAME_CHANGED)
      .subscribe { user ->
        val currentState = (state as? Success) ?: return@subscribe
        this.user = user
        state = currentState.copy(userInfo = viewMapper.mapProfileHeader(user))
      }
      .addTo(disposables)

    screenResultsBuffer
      .observeAccount(TAG_EMAIL_CHANGED)
      .subscribe { user ->
        this.user = user
        val currentState = state as? Success ?: return@subscribe
        state = currentState.copy(email = viewMapper.mapUserName(user))
      }
      .addTo(disposables)

    screenResultsBuffer
      .observeTitle(TAG_INVITE_FRIEND)
      .subscribe {
        viewState.showCode(it)
      }
      .addTo(disposables)

    // Each rated order reloads the whole profile.
    screenResultsBuffer
      .observeRateOrder()
      .subscribe { loadProfileInfo() }
      .addTo(disposables)
  }

  private fun viewModel(): ProfileUserModel? {
    // Null name, email and phone become empty strings, and avatar is null when the user has no
    // avatar.
    val user = user ?: return null
    return ProfileUserModel(
      name = user.name ?: "",
      email = user.email ?: "",
      avatar = user.avatar?.aspect600,
      phone = user.phone ?: ""
    )
  }

  fun updateProfileImage(data: ImageData) {
    // The local file is shown before the checks below. If state is not Success or no user is
    // cached, the preview stays on screen but nothing is uploaded.
    viewState.showFile(data.file.path)
    val currentState = state as? Success ?: return
    val profileEditedUser = viewModel() ?: return
    val single = interactor.updateImage(profileEditedUser, data)
      .observeOn(schedulers.uiScheduler())
    val subscriber = ConsumerSingleObserver<UserInfo>({ userInfo: UserInfo ->
      val updatedState = currentState.copy(userInfo = viewMapper.mapProfileHeader(userInfo.user))
      updatedState.pending = true
      state = updatedState
    }, { throwable: Throwable ->
      Logger.error(throwable)
      navigator.showMessage(throwable.toErrorInfo().message)
      // On failure, the preview goes back to the image held in the captured Success state.
      viewState.showFile(currentState.userInfo.image)
    })
    val breadcrumb = BreadcrumbException()
    single
      .observeOn(MainThreadScheduler.get())
      .onErrorResumeNext(Function<Throwable, SingleSource<UserInfo>> { throw CompositeException(it, breadcrumb) })
      .subscribe(subscriber)
    subscriber.addTo(disposables)
  }

  fun openAddressPicker() {
    // The address id is null when no delivery is selected.
    addressPickerDelegate.openAddressScreen("", addressId, true)
  }

  fun onMenuItemClicked(menu: ProfileColoredMenu) {
    // MyOrders is tracked as an orders tap, and every other deep link is tracked as an ad tap with
    // the menu.
    if (menu.deepLink is ScreenDeepLinkResponse.MyOrders) {
      analytics.trackOrders()
    } else {
      analytics.trackAdTapped(menu)
    }
    when (val deepLink = menu.deepLink) {
      is ScreenDeepLinkResponse.BrowserUrl -> viewState.openUrl(deepLink.url)
      is ScreenDeepLinkResponse.InAppUrl -> navigator.openUrl(deepLink.url)
      is ScreenDeepLinkResponse.Place -> {
        val screens = Screens.placeChain(PlaceScreenId.PlaceId(deepLink.placeId))
        navigator.goTo(screens)
      }
      is ScreenDeepLinkResponse.InviteFriend -> navigator.goTo(Screens.profileScreens().inviteFriendScreen(TAG_INVITE_FRIEND))
      is ScreenDeepLinkResponse.MyOrders -> navigator.goTo(Screens.profileScreens().ordersScreen())
      is ScreenDeepLinkResponse.Basket -> openBasketPlace(navigator, interactor.getBasketPlace())
    }
  }

  fun showPhotoSourcePicker() {
    analytics.trackEditPhoto()
    // The cast holds because every item offered in this dialog is a PhotoSourceItem.
    val listener = { _: DialogInterface, listItem: IdentifiedItem ->
      viewState.showPickerItem(listItem as PhotoSourceItem)
    }
    val title = TextContainer.ResContainer(R.string.photo)
    val items = listOf<PhotoSourceItem>(
      PhotoSourceItem.TextItem(appResources.getString(R.string.profile__gallery)),
      PhotoSourceItem.SecondaryTextItem(appResources.getString(R.string.profile__camera))
    )
    navigator.showAlertDialog(
      title = title,
      itemsList = items,
      onItemPressedAction = listener
    )
  }

  fun openAuth() {
    analytics.trackAuthLogin()
    val nextScreen = Screens.authPhone(TAG_AUTH)
    navigator.goTo(nextScreen)
  }

  fun logout() {
    analytics.trackLogout()
    // The state before Loading is captured here, so a failed logout can restore it.
    val previousState = state
    val completable = interactor.logout()
      .observeOn(schedulers.uiScheduler())
      .doOnSubscribe { state = Loading }
    // The first lambda is the error callback, and the second is the completion callback, which
    // replaces the stack with the start screen.
    val observer = CallbackCompletableObserver({
      Logger.error(it)
      val errorInfo = it.toErrorInfo()
      analytics.trackFailed(errorInfo.code, appResources.resolve(errorInfo.message))
      Logger.errorMessage(errorInfo.throwable.message)
      navigator.showMessage(errorInfo.message)
      state = previousState
    }, { navigator.replace(Screens.startScreen()) })
    val breadcrumb = BreadcrumbException()
    completable
      .observeOn(MainThreadScheduler.get())
      .onErrorResumeNext(Function<Throwable, CompletableSource> { throw CompositeException(it, breadcrumb) })
      .subscribe(observer)
    observer.addTo(disposables)
  }

  fun onEditItemClicked(menu: ProfileItem) {
    // Item types other than EmailItem and LegalItem are ignored.
    if (menu is ProfileItem.EmailItem) {
      analytics.trackEditEmail()
      openEditor(TAG_EMAIL_CHANGED, ProfileEditType.EMAIL)
    } else if (menu is ProfileItem.LegalItem) {
      analytics.trackRules()
      val screen = Screens.agreementsScreen(menu.galleNex)
      navigator.goTo(screen)
    }
  }

  fun editName() {
    analytics.trackEditName()
    openEditor(TAG_NAME_CHANGED, ProfileEditType.NAME)
  }

  fun onOrderClicked(order: OrderItemData) {
    // The second argument is always passed as null here.
    analytics.trackTappedOrder(
      order.title,
      null,
      order.finalPrice,
      order.id
    )
    openOrderState(order.id, order.statusCategory, navigator)
  }

  fun openMyOrders() {
    navigator.goTo(Screens.profileScreens().ordersScreen())
  }

  fun openOrderDetails(data: OrderItemData) {
    navigator.goTo(Screens.profileScreens().orderDetailsScreen(data.id))
  }

  fun onRefresh() {
    analytics.trackRetry()
    loadProfileInfo()
  }

  fun openSupport() {
    analytics.trackSupportChat()
    navigator.goTo(
      screen = ScreenFactory.supportScreen(),
      animation = TransitionAnimation.PopFadeTransition
    )
  }

  fun openVacancyLink() {
    viewState.openUrl(appResources.getString(R.string.profile__vacancy_link))
  }

  // Every fifth tap shows the stored user and address info
  fun onSecretTap() {
    tapCount++
    if (tapCount == 5) {
      tapCount = 0
      (state as? Success)?.let { state ->
        firstName = state.userInfo.userName
        lastName = state.userInfo.userPhone
      }
      viewState.showUserInfo(firstName, lastName, addressText)
    }
  }

  companion object {
    /**
     * Each tag names one screen-result channel. Editors and child screens are opened with the same
     * tag that is observed in subscribeToScreenResults.
     */
    private const val TAG_AUTH = "ProfilePresenter:TAG_AUTH"
    private const val TAG_NAME_CHANGED = "ProfilePresenter:TAG_NAME_CHANGED"
    private const val TAG_EMAIL_CHANGED = "ProfilePresenter:TAG_EMAIL_CHANGED"
    private const val TAG_INVITE_FRIEND = "ProfilePresenter:TAG_INVITE_FRIEND"
  }
}
