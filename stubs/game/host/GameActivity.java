/* Stand-in for the host game's screen (the game that embeds this SDK is not rebuilt; README: Stand-ins). */
package game.host;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.ComponentActivity;

import ad.manager.AdController;
import app.sdk.bridge.SdkBridge;

/** The game screen: shows the game's place and hands its lifecycle to the SDK's hooks and its game bridge. */
public class GameActivity extends ComponentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        TextView title = new TextView(this);
        title.setText("Game");
        root.addView(title);
        setContentView(root);
        AdController.getInstance().activityOnCreate(this);
        SdkBridge bridge = SdkBridge.getInstance();
        bridge.initContext(this);
        getLifecycle().addObserver(bridge); // the bridge inits itself when the screen resumes (SdkBridge.onResume)
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdController.getInstance().activityOnResume(this);
        AdController.getInstance().onResumeCheck();
    }

    @Override
    protected void onPause() {
        AdController.getInstance().activityOnPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        AdController.getInstance().onActivityDestroy(this);
        super.onDestroy();
    }
}
