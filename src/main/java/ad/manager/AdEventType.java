package ad.manager;

/** The ad events the game hears of by ordinal: a click, a result. */
public enum AdEventType {
    CLICK,
    RESULT
}
