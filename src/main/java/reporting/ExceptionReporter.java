/*
 * Contract for reporting an exception together with a descriptive message.
 */
package reporting;

public interface ExceptionReporter {

    void reportException(String message, Throwable error);

}
