/*
 * Lets protobuf map a wire number to its google.rpc Code constant, or to null when no code
 * matches.
 */
package rpc.enums;

import com.google.protobuf.Internal;
import com.google.rpc.Code;

public final class CodeLiteMap implements Internal.EnumLiteMap {
    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return Code.forNumber(number);
    }
}
