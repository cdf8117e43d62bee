package app.sdk.core.common.services.impl;

/** Service (ServiceRegistry.redPacketModule): the red-packet module; when present the bridge uses its services. */
public interface RedPacketModule {
    void init();
}
