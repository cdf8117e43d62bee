package app.graph.validation;

/**
 * A usage record that follows the game screen: started, resumed, paused, stopped.
 */
public interface TextCallback {
    void onStart();

    void onStop();

    void markResume();

    void onPause();
}
