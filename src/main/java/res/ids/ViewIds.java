/*
 * Each upper-case constant holds the R.id whose name is its own in lower case, so CODE_INPUT is
 * R.id.code_input, and callers reach these ids without R.
 */
package res.ids;

import com.talvovan.client.R;

/**
 * View and item-type ids from R under the names their callers use.
 */
public final class ViewIds {
    public static final int ACTION_TEXT = R.id.action_text;
    public static final int CODE_INPUT = R.id.code_input;
    public static final int COUNTRY_TEXT = R.id.country_text;
    public static final int DESCRIPTION_TEXT = R.id.description_text;
    public static final int ERROR_TEXT = R.id.error_text;
    public static final int FLAG_TEXT = R.id.flag_text;
    public static final int HEADER_TEXT = R.id.header_text;
    public static final int HINT_TEXT = R.id.hint_text;
    public static final int INFO_TEXT = R.id.info_text;
    public static final int PHONE_INPUT = R.id.phone_input;
    /**
     * R.id.progress_bar is a separate id from Constants.progress and PayViewIds.progressBar.
     */
    public static final int PROGRESS_BAR = R.id.progress_bar;
    public static final int RESEND_TEXT = R.id.resend_text;
    public static final int SUBMIT_BUTTON = R.id.submit_button;
    public static final int TERMS_TEXT = R.id.terms_text;
}
