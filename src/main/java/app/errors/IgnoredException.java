package app.errors;

/**
 * An exception CrashReportHandler neither records as a crash nor passes on.
 */
public class IgnoredException extends RuntimeException {
    public IgnoredException(String message) {
        super(message);
    }
}
