package webview;

import com.talvovan.client.R;

/**
 * View and item-type ids from R under the names their callers use.
 */
public final class WebviewIds {
    public static final int errorView = R.id.errorView;
    public static final int progressBar = R.id.progressBar;
    public static final int title = R.id.title;
    public static final int webView = R.id.webView;
}
