package app.lifecycle;

/**
 * Receives the start, stop and destroy of the screen that holds it.
 */
public interface AdHolder {
    void onStart();

    void onStop();

    void onDestroy();
}
