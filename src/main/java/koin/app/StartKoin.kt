package koin.app

/**
 * Starts and returns the application configured by appDeclaration.
 */
fun startKoin(appDeclaration: sy.b_2.() -> Unit): sy.b_2 {
    return gz.b_2.a.a().start(appDeclaration)
}
