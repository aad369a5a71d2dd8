/*
 * Caches the radio button, label and divider of one option row; the creating adapter assigns these
 * fields after construction.
 */
package adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class OptionHolder extends RecyclerView.ViewHolder {
    public RadioButton radioButton;
    public TextView label;
    public View divider;

    public OptionHolder(View view) {
        super(view);
    }
}
