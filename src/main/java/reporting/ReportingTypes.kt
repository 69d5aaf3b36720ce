package reporting

/**
 * The configurations and factories the RTM wrappers take; the wrappers use no member of them.
 */
interface ReporterConfig

interface ServiceConfig

interface BasketContainerFactory

interface ErrorType
