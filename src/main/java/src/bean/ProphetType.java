package src.bean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The promotion types (prophet_type.json) this app shows; other sources are dropped. */
public class ProphetType {
    /**
     * The list starts empty, so JSON without a "type" key yields an empty list instead of null.
     */
    private List<String> type = new ArrayList<>();

    public Collection<String> getType() {
        return type;
    }
}
