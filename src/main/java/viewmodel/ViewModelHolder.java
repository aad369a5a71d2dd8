/*
 * Abstract holder whose forOwner factory pairs an owner with that owner's view model store.
 */
package viewmodel;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.s_2;

public abstract class ViewModelHolder {



    public static OwnerViewModelHolder forOwner(s_2 owner) {
        // The owner must also be a ViewModelStoreOwner, or this cast throws ClassCastException.
        return new OwnerViewModelHolder(owner, ((ViewModelStoreOwner) owner).getViewModelStore());
    }


    public abstract void onChanged(int config);

}
