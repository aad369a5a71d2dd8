/*
 * Protobuf enum map that resolves a wire number to its LogSeverity through LogSeverity.forNumber,
 * giving null for numbers the enum does not define.
 */
package app.logging;

import com.google.logging.type.LogSeverity;
import com.google.protobuf.Internal;

public final class LogSeverityMap implements Internal.EnumLiteMap {
    public LogSeverityMap() {
    }

    @Override // com.google.protobuf.Internal.EnumLiteMap
    public final Internal.EnumLite findValueByNumber(int number) {
        return LogSeverity.forNumber(number);
    }
}
