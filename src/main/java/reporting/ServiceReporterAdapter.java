/*
 * Builds a DataSender from a ServiceReporter and a ReporterDescriptor made of the package name and
 * debug flag. Only the sender is kept, read out of a DataSenderHolder by the package-private
 * constructor.
 */
package reporting;

import com.yandex.metrica.rtm.client.DataSender;
import com.yandex.metrica.rtm.client.ReporterDescriptor;

public class ServiceReporterAdapter implements ErrorType {

    private final DataSender sender;

    public ServiceReporterAdapter(ServiceConfig config,
                                  String packageName,
                                  boolean isDebug) throws Throwable {
        this(new DataSenderHolder(new DataSender(
                new ServiceReporter(config), new ReporterDescriptor(packageName,  isDebug))));
    }

    ServiceReporterAdapter(final DataSenderHolder senderHolder) throws Throwable {
        this.sender = senderHolder.getSender();
    }

}
