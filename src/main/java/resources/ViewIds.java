/*
 * Holds R.id view ids as plain int fields, one for each view that callers look up. Unlike the
 * layout holders, every field keeps the exact name of its id, so avatar is R.id.avatar. The ids
 * cover card entry inputs, labels, icons, list and loading views, and a web view.
 */
package resources;

import com.talvovan.client.R;

/**
 * View and item-type ids from R under the names their callers use.
 */
public final class ViewIds {
    /**
     * Each value comes from R.id, so renaming or removing an id in the layouts breaks compilation
     * here rather than failing at run time in a caller.
     */
    public static final int avatar = R.id.avatar;
    public static final int bankIcon = R.id.bankIcon;
    public static final int bindCardButton = R.id.bindCardButton;
    public static final int buttonLabel = R.id.buttonLabel;
    public static final int cardHolder = R.id.cardHolder;
    public static final int cardNumber = R.id.cardNumber;
    public static final int cardNumberInput = R.id.cardNumberInput;
    public static final int cardView = R.id.cardView;
    public static final int checkoutLabel = R.id.checkoutLabel;
    public static final int cvnInput = R.id.cvnInput;
    public static final int expirationDateInput = R.id.expirationDateInput;
    public static final int expirationLabel = R.id.expirationLabel;
    /**
     * firstSpace and secondSpace are separate ids, as are primaryGroup and secondaryGroup, so each
     * view of a pair can be looked up on its own.
     */
    public static final int firstSpace = R.id.firstSpace;
    public static final int formContainer = R.id.formContainer;
    public static final int header = R.id.header;
    public static final int inputField = R.id.inputField;
    public static final int inputLabel = R.id.inputLabel;
    public static final int name = R.id.name;
    public static final int networkIcon = R.id.networkIcon;
    public static final int paymentIcon = R.id.paymentIcon;
    public static final int primaryGroup = R.id.primaryGroup;
    public static final int progressBar = R.id.progressBar;
    public static final int recyclerView = R.id.recyclerView;
    public static final int secondSpace = R.id.secondSpace;
    public static final int secondaryGroup = R.id.secondaryGroup;
    public static final int shimmer = R.id.shimmer;
    public static final int subtitle = R.id.subtitle;
    public static final int title = R.id.title;
    public static final int titleView = R.id.titleView;
    public static final int webView = R.id.webView;
}
