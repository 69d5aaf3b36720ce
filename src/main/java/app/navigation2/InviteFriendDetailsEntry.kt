/*
 * Describes a navigation screen that shows InviteFriendDetailsDialog. The caller may override its
 * transition and key and supply a custom fragment builder; otherwise the dialog is built through
 * the FragmentFactory with the given arguments.
 */
package app.navigation2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.navigation4.ActivityScreen
import app.navigation4.ScreenListener
import app.navigation4.TransitionAnimation
import com.talvovan.app.view.inviteDialog.details.InviteFriendDetailsDialog

class InviteFriendDetailsEntry(
    identity: TransitionAnimation?,
    tag: String?,
    private val creator: ((FragmentFactory) -> Fragment?)?,
    private val listener: ScreenListener?,
    private val args: Bundle?,
) : ActivityScreen {

    private val fragmentClass = InviteFriendDetailsDialog::class.java
    /**
     * A null identity or tag falls back to the ActivityScreen default for the transition or the
     * key.
     */
    override val transition: TransitionAnimation = identity ?: super.transition
    override val screenKey: String = tag ?: super.screenKey

    /**
     * This always reports the dialog class, even when the creator returns some other fragment.
     */
    override val screenClass: Class<*>
        get() = fragmentClass

    override fun createFragment(factory: FragmentFactory): Fragment {
        creator?.let { func ->
            val fragment = func(factory)
            if (fragment != null) {
                return fragment
            }
        }

        // This path is reached when there is no creator or the creator returns null. The args are
        // attached only here, never to a fragment the creator returned.
        val instance = factory.instantiate(
            InviteFriendDetailsDialog::class.java.classLoader,
            InviteFriendDetailsDialog::class.java.name,
        )
        instance.arguments = args

        return instance
    }
}
