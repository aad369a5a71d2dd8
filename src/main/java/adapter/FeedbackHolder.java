package adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for the template grid's feedback footer; goButton opens the feedback dialog.
 */
public final class FeedbackHolder extends RecyclerView.ViewHolder {
    /**
     * Set by the creating adapter after inflation; it is null until then.
     */
    public TextView goButton;

    public FeedbackHolder(View view) {
        super(view);
    }
}
