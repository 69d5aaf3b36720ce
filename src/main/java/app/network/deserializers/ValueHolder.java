package app.network.deserializers;

/**
 * Mutable int and string holder. The fields start at 0 and null.
 */
class ValueHolder {
    int intValue;
    String stringValue;
}
