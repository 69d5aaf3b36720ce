package filter;

import com.talvovan.client.R;

/**
 * Dimensions of the filter list under the names their callers use.
 */
public final class PlaceFilterSpacing {
    public static final int itemSpace = R.dimen.margin_s;
    public static final int edgeSpace = R.dimen.margin_n;
}
