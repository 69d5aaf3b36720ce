package annotations

/**
 * Marks a type whose instances do not change once built.
 */
@MustBeDocumented
@Target(AnnotationTarget.CLASS)
annotation class StableMarker
