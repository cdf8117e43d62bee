package app.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.Toast;

import com.qzf.woly.mig.R;

import app.assets.payload.MmkvStore;

/**
 * Base of the SDK's form screens (com.privevex.RegisterActivity): shows a field's message a while
 * after the user stops typing, and keeps the registered account.
 */
public abstract class MessageActivity extends Activity {

    /** Keeps the account a registration created. */
    public static class AccountService {
        public void saveAccount(String account) {
            MmkvStore.putString("registered_account", account);
        }
    }

    public static final AccountService serviceInstance = new AccountService();

    public Handler handler;

    /** The ID-card check's message for the current input ("" when valid). */
    public String message = "";

    public ProgressDialog progressDialog;

    public final Runnable firstMessageTask = new Runnable() {
        @Override
        public void run() {
            showToast(getString(R.string.register_user_rule));
        }
    };

    public final Runnable secondMessageTask = new Runnable() {
        @Override
        public void run() {
            showToast(getString(R.string.register_password_mismatch));
        }
    };

    public final Runnable currentMessageTask = new Runnable() {
        @Override
        public void run() {
            showToast(message);
        }
    };

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
