package webview;

import com.talvovan.client.R;

/**
 * Layouts from R under the names their callers use.
 */
public final class WebviewLayouts {
    public static final int fragmentWebview = R.layout.fragment_webview;
}
