package app.map2

/** The search screens import the address prediction under this name. */
typealias AddressPrediction2 = AddressPrediction
