package di3

import app.di5.NamedInjectDelegate
import payment.input.InputField

object ConfiguratorHolder {
    /**
     * The value is supplied by the NamedInject delegate, given InputField::class.
     */
    val CONFIGURATOR by NamedInjectDelegate(InputField::class)

    // Other names the code uses for the same key.
    @get:JvmName("configuratorKey")
    val configurator get() = CONFIGURATOR

    fun configurator() = CONFIGURATOR

    fun getConfigurator() = CONFIGURATOR
}
