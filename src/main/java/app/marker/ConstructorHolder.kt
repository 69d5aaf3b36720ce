/*
 * An empty class whose only member is a bare companion object.
 */
package app.marker

class ConstructorHolder {
    companion object
}
