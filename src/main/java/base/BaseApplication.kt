package base

import android.app.Application

/** Common base of the app's Application class. */
abstract class BaseApplication : Application()
