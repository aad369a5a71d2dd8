/*
 * Acts as a SplitStrategy whose splitToIterator wraps the splitter and input in a
 * SplittingIterator. It also holds a kind and value whose toString renders kind 0 as the value in
 * angle brackets. The no-argument constructor sets kind 1 and leaves value null, so its toString
 * falls back to Object's.
 */
package app.refcount;

import com.google.common.base.Splitter;

import java.util.Iterator;

import split.SplitStrategy;
import split.SplittingIterator;

public final class AngleTag implements SplitStrategy {
    public final int kind;
    public String value;

    public AngleTag() {
        this.kind = 1;
    }

    @Override
    public Iterator splitToIterator(Splitter splitter, CharSequence charSequence) {
        return new SplittingIterator(this, splitter, charSequence, 1);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                StringBuilder sb = new StringBuilder();
                sb.append("<");
                // For example, value "item" with kind 0 yields "<item>".
                sb.append(this.value);
                sb.append('>');
                return sb.toString();
            default:
                return super.toString();
        }
    }

    public AngleTag(String str, int i) {
        this.kind = i;
        this.value = str;
    }
}
