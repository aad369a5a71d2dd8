/*
 * Protobuf enum verifier: a number is in range exactly when LogSeverity.forNumber maps it to a
 * constant, and the static instance lets callers share one verifier.
 */
package app.logging;

import com.google.logging.type.LogSeverity;
import com.google.protobuf.Internal;

public final class LogSeverityVerifier implements Internal.EnumVerifier {
    public static final LogSeverityVerifier instance = new LogSeverityVerifier();

    public LogSeverityVerifier() {
    }

    @Override // com.google.protobuf.Internal.EnumVerifier
    public final boolean isInRange(int number) {
        return LogSeverity.forNumber(number) != null;
    }
}
