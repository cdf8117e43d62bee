/*
 * A dialog that inflates cdkey_dialog and hands the typed key to a listener when the confirm view
 * is clicked. It neither dismisses itself nor checks the key.
 */
package app.sdk.bridge;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.qzf.woly.mig.R;

/** The dialog in which the player types a CD key; the key goes to the listener on confirm. */
public class CDKeyDialog extends Dialog {
    private OnConfirmListener listener;

    public interface OnConfirmListener {
        void onConfirm(String key);
    }

    public CDKeyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The click reads the listener at click time, so a listener set after the dialog is shown
     * still receives keys.
     */
    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cdkey_dialog);
        final EditText input = findViewById(R.id.cdkey_input);
        findViewById(R.id.cdkey_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // trim drops surrounding whitespace, so "  AB12 " arrives as "AB12", and an
                    // input of only spaces arrives as an empty string.
                    listener.onConfirm(input.getText().toString().trim());
                }
            }
        });
    }
}
