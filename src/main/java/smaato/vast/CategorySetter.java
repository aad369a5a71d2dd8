/*
 * Adapts a Category.Builder to a one-value Consumer that stores each String value as the authority
 * or the category code, chosen by the construction kind.
 */
package smaato.vast;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Category;

public final class CategorySetter implements Consumer {
    public final int kind;
    public final Category.Builder builder;

    public CategorySetter(Category.Builder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        Category.Builder builder = this.builder;
        // Kind 0 sets the authority; any other kind sets the category code, and a value that is
        // not a String throws ClassCastException.
        switch (kind) {
            case 0:
                builder.setAuthority((String) value);
                return;
            default:
                builder.setCategoryCode((String) value);
                return;
        }
    }
}
