package di3

import app.di5.NamedInject
import payment.input.InputField

object ConfiguratorHolder {
    /**
     * The value is supplied by the NamedInject delegate, given InputField::class.
     */
    val CONFIGURATOR by NamedInject(InputField::class)
}
