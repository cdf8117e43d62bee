/*
 * Activity subclass whose onCreate only calls the superclass and adds nothing.
 */
package app.ui.main;

import android.app.Activity;
import android.os.Bundle;

public class BaseActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
