/*
 * Empty CrashesDirectoryProvider whose constructor accepts a ReporterConfig but does not keep it.
 */
package reporting;

import com.yandex.metrica.rtm.client.CrashesDirectoryProvider;

public class CrashesDirectoryAdapter implements CrashesDirectoryProvider {

    public CrashesDirectoryAdapter(ReporterConfig config) { }

}
