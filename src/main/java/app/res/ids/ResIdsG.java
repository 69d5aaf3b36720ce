/*
 * Holds a single fixed int id constant for other code to read.
 */
package app.res.ids;

public final class ResIdsG {
    public static final int singleId = 2132017448;
}
