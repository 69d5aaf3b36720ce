package di.splash

/**
 * Module built from SplashModuleDefinition, which holds the three splash bindings.
 */
val module: yy.a_2 = ez.b_2.c(false, SplashModuleDefinition, 1, null)
