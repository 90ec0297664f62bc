package rs.lib.mp;

/**
 * Reports errors that the app survives: they go to the log.
 */
public final class ErrorReporter {
    public static final ErrorReporter INSTANCE = new ErrorReporter();

    private ErrorReporter() {
    }

    public void report(Throwable e) {
        Logger.error(e);
    }
}
