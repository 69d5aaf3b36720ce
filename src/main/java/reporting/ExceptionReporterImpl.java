/*
 * Passes each exception and its message to an ExceptionProcessor built from the context and a
 * CrashesDirectoryAdapter. Failures inside the processor are caught and dropped, while both
 * constructors are declared to throw Throwable.
 */
package reporting;

import android.content.Context;

import com.yandex.metrica.rtm.client.ExceptionProcessor;

public class ExceptionReporterImpl implements ExceptionReporter {

    private final ExceptionProcessor processor;

    public ExceptionReporterImpl(ReporterConfig config,
                                 Context context) throws Throwable {
        this(new ExceptionProcessor(
                context, new CrashesDirectoryAdapter(config)
        ));
    }

    @Override
    public void reportException(final String message, final Throwable error) {
        try {
            processor.onException(message, error);
        } catch (Throwable ignored) {
        }
    }

    ExceptionReporterImpl(final ExceptionProcessor processor) throws Throwable {
        this.processor = processor;
    }
}
