// Stand-in for a GMS measurement logger owner and its log channels: compile-only, nothing here runs.
package measurement;

public interface LoggerOwner {
    Logger logger();

    final class Logger {
        public LogChannel debugLog, serviceErrorLog, errorLog, internalErrorLog, serviceWarningLog, warningLog,
                internalWarningLog, verboseLog, infoLog;
    }
}
