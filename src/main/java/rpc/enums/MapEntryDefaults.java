/*
 * Builds, once at class initialization, the default entry for a protobuf map whose keys and values
 * are both strings.
 */
package rpc.enums;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;

public abstract class MapEntryDefaults {
    public static final MapEntryLite defaultEntry;

    static {
        WireFormat.FieldType type = WireFormat.FieldType.STRING;
        defaultEntry = MapEntryLite.newDefaultInstance(type, "", type, "");
    }
}
