/*
 * Click handler that fills the controller's data with a fixed string. Kind 0 goes through setData,
 * while any other kind writes the EditText directly and also hides copyLayout.
 */
package app.barcode.ui;

import android.view.View;

public final class TextChipClickListener implements View.OnClickListener {
    public final int kind;
    public final BarcodeInputController owner;
    public final String text;

    public TextChipClickListener(BarcodeInputController owner, String text, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        switch(this.kind) {
            case 0:
                this.owner.setData(this.text);
                return;
            default: {
                this.owner.dataEditText.setText(this.text);
                this.owner.copyLayout.setVisibility(View.GONE);
            }
        }
    }
}
