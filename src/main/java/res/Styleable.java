/*
 * The int[] fields are attribute arrays for obtainStyledAttributes. Each int is an index that is
 * valid only in the array its R name starts with; for example, subtext indexes BBCheckBoxView and
 * title indexes CategoryHeaderView.
 */
package res;

import com.talvovan.client.R;

/**
 * Styleables from R under the names their callers use.
 */
public final class Styleable {
    public static final int[] AmountPickerView = R.styleable.AmountPickerView;
    public static final int[] BBCheckBoxView = R.styleable.BBCheckBoxView;
    public static final int[] CategoryHeaderView = R.styleable.CategoryHeaderView;
    /**
     * An index into AmountPickerView, unrelated to the dimen id Dimens.buttonSize.
     */
    public static final int buttonSize = R.styleable.AmountPickerView_amountButtonSize;
    public static final int counterMaxThreshold = R.styleable.AmountPickerView_counterMaxThreshold;
    public static final int counterMinThreshold = R.styleable.AmountPickerView_counterMinThreshold;
    public static final int disableOnThresholdReach = R.styleable.AmountPickerView_disableOnThresholdReach;
    public static final int subtext = R.styleable.BBCheckBoxView_subtext;
    public static final int textMinWidth = R.styleable.AmountPickerView_amountTextMinWidth;
    public static final int title = R.styleable.CategoryHeaderView_title;
}
