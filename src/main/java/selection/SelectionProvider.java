/*
 * An interface for any object that can supply a SelectedItemCollection when asked.
 */
package selection;

import collection.SelectedItemCollection;

public interface SelectionProvider {
    SelectedItemCollection provideSelectedItemCollection();
}
