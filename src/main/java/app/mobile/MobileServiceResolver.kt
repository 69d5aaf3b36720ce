package app.mobile

class MobileServiceResolver {
    private val services = mutableListOf<MobileService>()

    fun addService(mobileService: MobileService): MobileServiceResolver {
        services.add(mobileService)
        return this
    }

    /**
     * Registration order sets priority, and isAvailable is re-read on every call; never returns
     * null.
     */
    fun getAvailableService(): MobileService {
        return services.firstOrNull { it.isAvailable } ?: NoMobileService()
    }
}
