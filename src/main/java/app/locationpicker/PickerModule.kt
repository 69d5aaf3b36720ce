package app.locationpicker

import ez.b_2
import yy.a_2

/**
 * Built from PickerModuleDefinition.instance, whose invoke registers all eleven picker
 * definitions.
 */
val pickerModule: a_2 = b_2.d(false, true, PickerModuleDefinition.instance, 1, null)
