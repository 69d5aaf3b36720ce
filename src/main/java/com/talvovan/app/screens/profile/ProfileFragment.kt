/*
 * Shows the user's profile as one RecyclerView list driven by a Moxy presenter. The presenter
 * pushes a ProfileState into renderState, which switches the progress, error, anonymous-card and
 * list views; on success it rebuilds the whole item list and diffs it into the adapter. Taps go
 * back the other way: whole rows through the adapter's click listener, inner views through four
 * event hooks, and each ends in a presenter call. A photo change runs from a picker row to the
 * gallery or camera launcher, then to the presenter, which answers through showFile to refresh
 * only the user info row.
 */
package com.talvovan.app.screens.profile

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.bottomsheet.BaseFragment
import app.checkout.ui.BuildVersionItem
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.talvovan.app.databinding.FragmentProfileRedesignBinding
import com.talvovan.client.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import com.mikepenz.fastadapter.listeners.ClickEventHook
import androidx.activity.result.contract.ActivityResultContracts
import app.decoration.ItemSpacingDecoration
import com.talvovan.uikit.InfoCardView
import profilemodule.ProfileDi
import io.reactivex.rxkotlin.addTo
import app.ui.insets.applyInsetsPadding
import app.util.applyBottomRoundOutline
import app.di5.resolve
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.profile.items.ColoredMenuItem
import app.profile.items.LogoutItem
import app.profile.items.OrdersMenuItem
import app.profile.items.ProfileMenuItem
import app.profile.items.SubheaderItem
import app.profile.items.UserInfoItem
import app.profile.items.VacancyMenuItem
import app.core.LogSender
import menuscreen.ScreenSizeListener
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.order.OrderItem
import images.ImageData
import app.profile.photo.UpdatePhotoPayload
import profile.ProfileItem
import app.profile.ProfileEditView
import app.profile.ProfileMenuState
import app.profile.ProfileState
import ru.pridanor.core.delegates.createDisposableDelegate
import app.checkout2.InviteShareLauncher
import app.support.SupportItem
import timber.log.Timber

/**
 * Because the constructor takes an argument, recreating this fragment needs a FragmentFactory that
 * supplies the share launcher.
 */
class ProfileFragment(private val shareDelegate: InviteShareLauncher) : BaseFragment(),
    ProfileEditView, ScreenSizeListener.SettingsScreen {
    /**
     * Moxy assigns this through the presenters binder, so reading it before that binding runs
     * throws for an uninitialized lateinit property.
     */
    @InjectPresenter
    lateinit var presenter: ProfilePresenter

    @ProvidePresenter
    fun providePresenter(): ProfilePresenter {
        // Moxy calls this when it needs a new presenter, which is resolved from the ProfileDi
        // PRESENTER key rather than built here.
        return ProfileDi.PRESENTER.resolve()
    }

    /**
     * CreateMethod.BIND binds the view already inflated from getLayoutId instead of inflating a
     * second one.
     */
    private val binding: FragmentProfileRedesignBinding by viewBinding(CreateMethod.BIND)

    /**
     * This single ItemAdapter holds every row: renderState replaces its contents, and the
     * FastAdapter wrapping it serves both the list and the click hooks.
     */
    private val itemAdapter = ItemAdapter<GenericItem>()
    private val fastAdapter: FastAdapter<GenericItem> = FastAdapter.with(itemAdapter)

    private val disposable: CompositeDisposable by createDisposableDelegate()

    /**
     * Assigned in onViewCreated and passed into the user info and colored menu items, so a Success
     * state must not be rendered before the view exists.
     */
    private lateinit var requestManager: RequestManager
    /**
     * Result launchers must be registered before the fragment is created, so both are property
     * initializers. The host's gallery and camera give the photo; nothing picked uploads nothing.
     */
    private val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            uri ?: return@registerForActivityResult
            // requireContext throws if the result is delivered while the fragment is detached.
            presenter.updateProfileImage(ImageData.fromUri(requireContext(), uri))
        }
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
            bitmap ?: return@registerForActivityResult
            // TakePicturePreview returns a small in-memory bitmap rather than a file, so it goes
            // through fromBitmap instead of fromUri.
            presenter.updateProfileImage(ImageData.fromBitmap(requireContext(), bitmap))
        }

    init {
        // Runs during construction, ahead of the lifecycle point after which the Activity Result
        // API refuses new registrations.
        shareDelegate.registerLauncher(this)
    }

    override val title: String
        get() = "ProfileScreen"
    override fun getLayoutId(): Int = R.layout.fragment_profile_redesign

    override fun showCode(code: String) {
        // The presenter supplies the invite code, and the delegate turns it into a share action.
        shareDelegate.shareInvite(requireContext(), code)
    }

    override fun showUserInfo(username: String, phone: String, address: String) {
        // Sends the name, phone and address to LogSender with an empty list as the last argument.
        LogSender.sendLogs(requireContext(), username, phone, address, ArrayList())
    }

    override fun showPickerItem(pickerItem: ProfileItem) {
        // TextItem (the gallery row) opens the gallery and SecondaryTextItem (the camera row) the camera.
        when (pickerItem) {
            is ProfileItem.TextItem -> {
                // The MIME filter limits the GetContent picker to images.
                galleryLauncher.launch("image/*")
            }
            is ProfileItem.SecondaryTextItem -> {
                // TakePicturePreview takes no input, so null is passed.
                cameraLauncher.launch(null)
            }
        }
    }

    override fun showAddress(address: String) {
        binding.addressPicker.setAddress(address)
    }

    /**
     * The list's bottom padding follows the reported height, so a height of 200 px leaves 200 px
     * of scroll room below the last row.
     */
    override fun setHeight(newHeight: Int) = binding.profileList.updatePadding(bottom = newHeight)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // One Glide request manager per created view, bound to the fragment's context.
        requestManager = Glide.with(requireContext())
        binding.root.applyInsetsPadding()
        // Retry from the error view only asks the presenter to refresh.
        binding.error.setOnReloadClickListener { presenter.onRefresh() }
        binding.profileList.applyBottomRoundOutline()
        binding.profileList.layoutManager = LinearLayoutManager(requireContext())
        binding.profileList.adapter = fastAdapter
        // Spacing is chosen per row type by the view id of the item layout. For example,
        // subheaders get margin_xxl, order and menu rows get margin_m plus margin_m between
        // consecutive rows of the same type, and the support row skips horizontal spacing.
        binding.profileList.addItemDecoration(
            ItemSpacingDecoration(requireContext())
                .setBothEdgeSpace(R.dimen.margin_m)
                .withItemSpacing(R.id.itemProfileUserInfoRoot, R.dimen.margin_xs)
                .withItemSpacing(R.id.subheader, R.dimen.margin_xxl)
                .withItemSpacing(R.id.itemOrder, R.dimen.margin_m, between = R.dimen.margin_m)
                .withItemSpacing(R.id.itemProfileMenu, R.dimen.margin_m, between = R.dimen.margin_m)
                .withItemSpacing(R.id.itemProfileVacancy, R.dimen.margin_m)
                .withItemSpacing(
                    R.id.itemSupport, R.dimen.margin_xxl, horizontal =
                    false
                )
                .withItemSpacing(R.id.logout, R.dimen.margin_xxl, R.dimen.margin_m)
                .withItemSpacing(R.id.build_version, bottom = R.dimen.margin_m)
                .withItemSpacing(
                    R.id.itemProfileColoredMenuRoot, R.dimen.margin_xxl,
                    between = R.dimen.margin_m
                )
                .withItemSpacing(R.id.itemProfileOrders, R.dimen.margin_m),
        )
        binding.anonymousCard.listener = object : InfoCardView.ClickListener {
            override fun onClick() = presenter.openAuth()
        }
        binding.addressPicker.setOnClickListener { presenter.openAddressPicker() }
        // Whole-row clicks: a handled type returns true to consume the click, and any other type
        // returns false. Plain menu rows go to onEditItemClicked, while colored menu rows go to
        // onMenuItemClicked.
        fastAdapter.onClickListener = onClickListener@{ _, _, item, _ ->
            when (item) {
                is VacancyMenuItem -> presenter.openVacancyLink()
                is ProfileMenuItem -> presenter.onEditItemClicked(item.menu)
                is ColoredMenuItem -> presenter.onMenuItemClicked(item.menu)
                is LogoutItem -> presenter.logout()
                is OrdersMenuItem -> presenter.openMyOrders()
                is OrderItem -> presenter.onOrderClicked(item.data)
                else -> return@onClickListener false
            }

            true
        }

        // Hooks catch taps on inner views; each one attaches only to its own view holder type,
        // because the safe cast in onBind yields null for any other row.
        fastAdapter.addEventHook(UserInfoClickListener())
        fastAdapter.addEventHook(OrderClickListener())
        fastAdapter.addEventHook(SupportClickListener())
        fastAdapter.addEventHook(BuildVersionClickListener())
    }

    // Refreshes the user info row with the new photo.
    override fun showFile(file: String?) {
        // The payload lets the row update its photo without a full rebind, and when no
        // UserInfoItem is found nothing is notified.
        val payload = UpdatePhotoPayload(photo = file)
        (0..fastAdapter.itemCount)
            .firstOrNull { fastAdapter.getItem(it) is UserInfoItem }
            ?.also { fastAdapter.notifyAdapterItemChanged(it, payload) }
    }

    override fun openUrl(url: String) {
        shareDelegate.openUrl(requireContext(), url)
    }

    override fun renderState(state: ProfileState) {
        // Failure shows the error view while the list stays visible. Loading or Empty shows
        // progress, and Unauthorized shows the anonymous card; both hide the list with INVISIBLE
        // so it keeps its layout space. Success shows only the list.
        binding.profileList.isInvisible = state is ProfileState.Empty ||
                state is ProfileState.Loading || state is ProfileState.Unauthorized
        binding.anonymousCard.isVisible = state is ProfileState.Unauthorized
        binding.progress.isVisible = state is ProfileState.Empty || state is ProfileState.Loading
        binding.error.isVisible = state is ProfileState.Failure
        // Only Success touches the list contents, so every other state leaves the previous items
        // in the adapter.
        when (state) {
            is ProfileState.Success -> {
                val list: MutableList<GenericItem> = mutableListOf()
                with(state) {
                    // The user info row always comes first. With two orders and a null payment,
                    // the list is user info, subheader, two orders, colored menus, orders menu,
                    // subheader, email, legal, vacancy, support, logout, version.
                    list.add(UserInfoItem(userInfo, requestManager))
                    // The orders subheader appears only when there is at least one order to head.
                    if (userOrders.isNotEmpty()) {
                        list.add(SubheaderItem(R.string.profile__order_in_progress))
                    }

                    userOrders.mapTo(list) { OrderItem(it) }

                    for (menuState in coloredMenus) {
                        // Entries of coloredMenus that are not ProfileMenuState.Menu produce no
                        // row.
                        if (menuState is ProfileMenuState.Menu) {
                            list += ColoredMenuItem(menuState.menu, requestManager)
                        }
                    }

                    list += OrdersMenuItem()
                    list += SubheaderItem(R.string.profile__this_is_different)
                    list += ProfileMenuItem(email)
                    payment?.let { list += ProfileMenuItem(it) }
                    list += ProfileMenuItem(legal)
                    list += VacancyMenuItem()
                    list += SupportItem()
                    list += LogoutItem()
                    list += BuildVersionItem(version)
                }
                // Computes the difference from the current items and dispatches only the changed
                // ranges instead of resetting the whole list.
                FastAdapterDiffUtil.set(itemAdapter, list)
            }
            else -> Unit
        }
    }

    private inner class UserInfoClickListener : ClickEventHook<UserInfoItem>() {

        override fun onBindMany(viewHolder: RecyclerView.ViewHolder): List<View>? {
            // Two views per user info row; onClick tells them apart by view id, so imageView and
            // nameView must carry R.id.image and R.id.name.
            return (viewHolder as? UserInfoItem.UserInfoViewHolder)
                ?.binding
                ?.let {
                    listOf(it.nameView, it.imageView)
                }
        }

        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<UserInfoItem>,
            item: UserInfoItem
        ) {
            when (v.id) {
                R.id.image -> presenter.showPhotoSourcePicker()
                R.id.name -> presenter.editName()
            }
        }
    }

    private inner class OrderClickListener : ClickEventHook<OrderItem>() {

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            // Only the order's button is hooked: the button opens order details, while a tap on
            // the rest of the row goes to onOrderClicked through the row listener.
            return (viewHolder as? OrderItem.ViewHolder)
                ?.binding
                ?.button
        }

        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<OrderItem>,
            item: OrderItem
        ) {
            presenter.openOrderDetails(item.data)
        }
    }

    private inner class SupportClickListener : ClickEventHook<SupportItem>() {

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            // Only the support row's button is hooked, and each tap opens support.
            return (viewHolder as? SupportItem.SupportViewHolder)
                ?.binding
                ?.button
        }

        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<SupportItem>,
            item: SupportItem
        ) {
            presenter.openSupport()
        }
    }

    private inner class BuildVersionClickListener : ClickEventHook<BuildVersionItem>() {

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            // The build version row's whole root is the target, and each tap is reported
            // separately to the presenter.
            return (viewHolder as? BuildVersionItem.BuildVersionViewHolder)
                ?.binding
                ?.root
        }

        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<BuildVersionItem>,
            item: BuildVersionItem
        ) {
            presenter.onSecretTap()
        }
    }
}
