/*
 * Exposes the location picker's Koin module, whose definitions come from
 * PickerModuleDefinition.instance.
 */
package app.locationpicker

import org.koin.dsl.module
import org.koin.core.module.Module

val pickerModule: Module = module(false, true, PickerModuleDefinition.instance)
