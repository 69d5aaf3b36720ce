package app.card;

/**
 * These are compile-time constants copied into callers, so edits need a full recompile.
 */
public final class CardResIdsB {
    public static final int firstId = 2131231078;
    public static final int secondId = 2131231117;
    public static final int thirdId = 2131231150;
    public static final int fourthId = 2131231159;

    // Callers' names, in the alphabetical order that aapt gives the ids.
    public static final int alviBexIcon = firstId;
    public static final int googlePayIcon = secondId;
    public static final int samsungPayIcon = thirdId;
    public static final int telnoTiaIcon = fourthId;
}
