/*
 * Registers app screens and dialogs as Koin fragment definitions so they can be built through Koin
 * rather than by plain no-argument construction. defineFragments takes the module being built and
 * adds one factory per screen. FragmentModule calls it from inside its module block, so all these
 * definitions land in that single module.
 */
package app.di

import app.di3.AppDependencies
import com.talvovan.app.screens.basket.BasketFragment
import com.talvovan.app.screens.basket.BasketRedesignFragment
import com.talvovan.app.screens.checkout.CheckoutFragment
import com.talvovan.app.screens.deleteaccount.AccountDeletedFragment
import com.talvovan.app.screens.deleteaccount.DeleteAccountFragment
import com.talvovan.app.screens.deliveryPromocode.enter.DeliveryEnterPromocodeDialog
import com.talvovan.app.screens.deliveryaddress.DeliveryAddressFragment
import com.talvovan.app.screens.deliverychange.DeliveryChangeFragment
import com.talvovan.app.screens.deliverycomment.DeliveryCommentFragment
import com.talvovan.app.screens.deliverycustomchange.DeliveryCustomChangeFragment
import com.talvovan.app.screens.deliveryoptions.DeliveryOptionsFragment
import com.talvovan.app.screens.deliverytimeoptions.DeliveryTimeOptionsFragment
import com.talvovan.app.screens.info.InfoFragment
import com.talvovan.app.screens.instructions.InstructionsFragment
import com.talvovan.app.screens.main.MainFragment
import com.talvovan.app.screens.takeawayoptions.TakeawayOptionsFragment
import com.talvovan.app.view.addressFarawayDialog.AddressFarawayDialog
import org.koin.androidx.fragment.dsl.fragment
import org.koin.core.module.Module

/**
 * Each fragment call only stores a lambda; no fragment is created here, only later when one is
 * requested.
 */
internal fun defineFragments(module: Module) {
    module.fragment { CheckoutFragment() }
    module.fragment { TakeawayOptionsFragment() }
    module.fragment { DeliveryTimeOptionsFragment() }
    module.fragment { DeliveryOptionsFragment() }
    module.fragment { BasketRedesignFragment() }
    module.fragment { DeliveryAddressFragment() }
    module.fragment { DeleteAccountFragment() }
    module.fragment { AccountDeletedFragment() }
    module.fragment { InfoFragment() }
    module.fragment { DeliveryCommentFragment() }
    module.fragment { DeliveryChangeFragment() }
    module.fragment { DeliveryCustomChangeFragment() }
    module.fragment { AddressFarawayDialog() }
    // Only this dialog takes a constructor argument. The toast dependency is looked up through
    // AppDependencies each time the lambda runs, not when the module is defined.
    module.fragment { DeliveryEnterPromocodeDialog(AppDependencies.TALVOVAN_TOAST.get()) }
    module.fragment { MainFragment() }
    module.fragment { BasketFragment() }
    module.fragment { InstructionsFragment() }
}
