/*
 * Forwards report Bundles to an EventToReporterProxy. The proxy is built from the given config,
 * context, executor and factory, with the config and factory wrapped in the local adapters. Any
 * Throwable from the proxy is caught and dropped, so reporting cannot fail the caller.
 */
package reporting;

import android.content.Context;
import android.os.Bundle;

import com.yandex.metrica.rtm.service.EventToReporterProxy;

import java.util.concurrent.Executor;

public class DataReporterImpl implements DataReporter {

    private final EventToReporterProxy proxy;

    public DataReporterImpl(ReporterConfig config,
                            Context context,
                            Executor executor,
                            BasketContainerFactory factory) {
        this(new EventToReporterProxy(
                new CrashesDirectoryAdapter(config),
                context,
                executor,
                new DefaultValuesAdapter(factory)));
    }

    @Override
    public void reportData(final Bundle data) {
        try {
            proxy.reportData(data);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Package-private constructor that takes a ready proxy; the public constructor delegates here.
     */
    DataReporterImpl(final EventToReporterProxy proxy) {
        this.proxy = proxy;
    }

}
