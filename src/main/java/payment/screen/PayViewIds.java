/*
 * Each constant holds the R.id of the same name, so callers can refer to the ids without R.
 * checkBox is the same id as Constants.checkBox.
 */
package payment.screen;

import com.talvovan.client.R;

/**
 * View and item-type ids from R under the names their callers use.
 */
public final class PayViewIds {
    public static final int checkBox = R.id.checkBox;
    public static final int contentGroup = R.id.contentGroup;
    public static final int inputFieldOne = R.id.inputFieldOne;
    public static final int inputFieldThree = R.id.inputFieldThree;
    public static final int inputFieldTwo = R.id.inputFieldTwo;
    public static final int labelText = R.id.labelText;
    public static final int profileImage = R.id.profileImage;
    public static final int progressBar = R.id.progressBar;
    public static final int submitButton = R.id.submitButton;
}
