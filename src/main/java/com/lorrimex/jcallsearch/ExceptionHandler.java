/*
 * Reports errors that the program catches and does not rethrow. The message and the stack trace
 * go to standard error and to the error log that Utility.AppendError writes, and the program goes
 * on.
 */
package com.lorrimex.jcallsearch;

public class ExceptionHandler {

    /**
     * Writes the message, a time stamp and one line per stack frame to standard error and to the
     * error log. It never throws, so callers can report from inside their catch blocks.
     *
     * @param message text of the exception, may be null
     * @param trace stack frames of the exception
     */
    public static void printStackTrace(String message, StackTraceElement[] trace) {
        StringBuilder text = new StringBuilder(java.time.LocalDateTime.now() + " " + message);
        for (StackTraceElement frame : trace) {
            text.append("\n    at ").append(frame);
        }
        System.err.println(text);
        Utility.AppendError(text.toString());
    }
}
