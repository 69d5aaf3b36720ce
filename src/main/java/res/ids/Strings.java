package res.ids;

import com.talvovan.client.R;

/**
 * Strings from R under the names their callers use.
 */
public final class Strings {
    public static final int codeSentText = R.string.auth_code_code_sent_text;
    public static final int resendLabel = R.string.auth_code_resend_label;
    public static final int timerText = R.string.auth_code_timer_text;
    public static final int timerTextFirst = R.string.auth_code_timer_text_first;
}
