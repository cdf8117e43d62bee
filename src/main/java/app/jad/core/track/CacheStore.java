package app.jad.core.track;

/** The names the JAD reports use. */
public class CacheStore {

    public enum AdNetwork {
        AN
    }

    public enum AdFormat {
        INTERSTITIAL
    }

    public enum AdEvent2 {
        AD,
        CLOSE
    }
}
