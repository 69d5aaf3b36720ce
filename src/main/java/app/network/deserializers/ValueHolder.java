/*
 * Holds one int and one String in package-private fields, with no accessors.
 */
package app.network.deserializers;

public class ValueHolder {
    int intValue;
    String stringValue;
}
