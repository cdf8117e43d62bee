package app.core.sdk.base.singleton;

/** The same per-class singleton cache as app.core.SingletonBase, under the name its callers use. */
public class SingletonBase extends app.core.SingletonBase {
}
