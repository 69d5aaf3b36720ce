/*
 * Holds a single fixed int id constant for other code to read.
 */
package app.card;

public final class CardResIdsD {
    public static final int singleId = 2132017447;
}
