/*
 * Empty IServiceReporter whose constructor takes a ServiceConfig and ignores it.
 */
package reporting;

import com.yandex.metrica.rtm.client.IServiceReporter;

public class ServiceReporter implements IServiceReporter {
    public ServiceReporter(ServiceConfig config) {
    }
}
