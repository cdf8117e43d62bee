package app.sdk.bridge;

/** The game-facing API SdkBridge offers (its pieces named it AppRuntime, GameSdkApi, SdkApi and BannerAdListener). */
public interface GameSdkApi {
}
