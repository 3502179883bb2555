/*
 * Keeps a failing side step (particles, a conversion's preparation) from breaking the game: the
 * failure is logged and the caller goes on.
 */
package dev.callelin.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FailureIsolation {
    private static final Logger LOGGER = LoggerFactory.getLogger("purified_undead");

    private FailureIsolation() {
    }

    public static void report(String what, Throwable failure) {
        LOGGER.error("Failure in {}", what, failure);
    }

    public static void run(String what, Runnable action) {
        try {
            action.run();
        } catch (RuntimeException | LinkageError failure) {
            report(what, failure);
        }
    }
}
