package ad.manager;

/** A game-side holder of one ad slot's callbacks: the ad of its name or slot id tells it what happened. */
public interface AdHolder {
    String getKey();

    int getSlotId();

    void onLoaded(AdInfo adInfo);

    void onFinished();

    void onClosed();

    void onClick();

    void onShow();

    void onResult(AppRuntime result);

    void onReward(AppRuntime result);

    void update(AdInfo adInfo);
}
