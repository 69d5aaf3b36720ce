package app.card;

/**
 * Each value is inlined where it is used, so changes need every caller recompiled.
 */
public final class CardResIdsC {
    public static final int firstId = 2131558468;
    public static final int secondId = 2131558602;

    // Callers' names, in the alphabetical order that aapt gives the ids.
    public static final int dialogAlviBex = firstId;
    public static final int itemCreditCardNew = secondId;
}
