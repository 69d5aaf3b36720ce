/*
 * Single-method contract for passing a Bundle of report data onward.
 */
package reporting;

import android.os.Bundle;

public interface DataReporter {

    void reportData(Bundle data);
}
