/*
 * Tells protobuf whether a number is a known google.rpc Code by checking that Code.forNumber finds
 * one.
 */
package rpc.enums;

import com.google.protobuf.Internal;
import com.google.rpc.Code;

public final class CodeEnumVerifier implements Internal.EnumVerifier {
    public static final CodeEnumVerifier INSTANCE = new CodeEnumVerifier();

    @Override
    public final boolean isInRange(int number) {
        return Code.forNumber(number) != null;
    }
}
