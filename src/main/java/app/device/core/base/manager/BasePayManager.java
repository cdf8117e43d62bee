package app.device.core.base.manager;

/** The same per-class singleton cache as app.core.SingletonBase, under the name its callers use. */
public class BasePayManager extends app.core.SingletonBase {
}
