/*
 * Hosts a subclass's view binding inside a shared bottom-sheet layout driven by
 * BottomSheetController. onCreateView binds the shared layout, registers a back handler, attaches
 * the controller to the content and sheet containers, and adds the subclass content. onViewCreated
 * applies insets and asks the sheet to expand after layout. Both bindings are valid only between
 * onCreateView and onDestroyView. Slide offsets from the controller go to every registered
 * SlideListener.
 */
package app.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.ui.bottomsheet2.BottomSheetController
import app.ui.insets.applyInsetsPadding
import app.ui.hide
import com.talvovan.architecture.R
import com.talvovan.architecture.databinding.FragmentBaseBottomSheetBinding

abstract class BottomSheetFragment<B : ViewBinding> : BaseFragment() {

    /**
     * Listeners are cleared only in onDestroy, so they survive the view being destroyed and
     * recreated.
     */
    private val slideListeners = mutableListOf<SlideListener>()

    private val bottomSheetController: BottomSheetController = BottomSheetController()

    private var baseBinding: FragmentBaseBottomSheetBinding? = null

    private var contentBinding: B? = null

    private val rootBinding: FragmentBaseBottomSheetBinding
        get() = baseBinding
            ?: error("Binding must be called between onCreateView and onDestroyView methods")

    /**
     * Final so that every subclass uses the shared sheet layout; subclass content comes in through
     * createBinding instead.
     */
    final override fun getLayoutId(): Int {
        return R.layout.fragment_base_bottom_sheet
    }

    /**
     * Returning true makes back presses do nothing while the callback stays enabled.
     */
    open fun shouldInterceptBackPress(): Boolean = false

    @CallSuper
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // super inflates the shared sheet layout from getLayoutId, and requireNotNull turns an
        // unexpected null into an immediate exception.
        val view = requireNotNull(super.onCreateView(inflater, container, savedInstanceState))
        baseBinding = FragmentBaseBottomSheetBinding.bind(view)

        // Registered on the view lifecycle, so the callback is removed when the view is destroyed
        // and added again for each new view.
        setupBackPressHandler()

        val contentContainer = rootBinding.contentContainer
        val bottomSheetContainer = rootBinding.bottomSheetContainer
        val controller = bottomSheetController
        controller.attach(contentContainer, bottomSheetContainer, ::onSlide, ::onCollapsed)
        // This must come before the next line, because binding throws while contentBinding is
        // still null.
        contentBinding = createBinding(inflater, contentContainer)
        // The sheet is as tall as its content's layout asks: match_parent fills the screen, wrap_content wraps.
        contentContainer.layoutParams.height = binding.root.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
        contentContainer.addView(binding.root)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        slideListeners.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bottomSheetController.detach()
        contentBinding = null
        baseBinding = null
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applyInsetsPadding()
        bottomSheetController.expandWhenLaidOut()
    }

    fun addSlideListener(listener: SlideListener) {
        slideListeners.add(listener)
    }

    fun removeSlideListener(listener: SlideListener) {
        slideListeners.remove(listener)
    }

    fun interface SlideListener {
        fun onSlide(fragment: Fragment, slideOffset: Float)
    }

    protected val binding: B
        get() = contentBinding ?: error("Binding must be called between onCreateView and onDestroyView methods")

    protected fun hideBackground() {
        rootBinding.bottomSheetContainer.hide()
    }

    protected fun closeSheet() {
        // Does not call onCollapsed itself; the controller holds that callback from attach.
        bottomSheetController.collapse()

    }

    protected fun refreshSheet() {
        bottomSheetController.expandWhenLaidOut()
    }

    protected fun addSheetListener(listener: BottomSheetController.StateListener) {
        bottomSheetController.setStateListener(listener)
    }

    abstract fun onCollapsed()

    abstract fun createBinding(inflater: LayoutInflater, container: FrameLayout): B

    private fun setupBackPressHandler() {
        with(requireActivity().onBackPressedDispatcher) {
            addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        if (shouldInterceptBackPress()) {
                            return
                        }

                        // The callback disables itself before acting, so later back presses pass
                        // to other handlers. Each new view registers a fresh, enabled callback.
                        isEnabled = false
                        // An expanded sheet is collapsed; otherwise the subclass is told directly
                        // through onCollapsed.
                        if (bottomSheetController.isExpanded()) {
                            closeSheet()
                        } else {
                            onCollapsed()
                        }
                    }
                })
        }
    }

    private fun onSlide(offset: Float) {
        slideListeners.forEach {
            it.onSlide(this, offset)
        }
    }
}
