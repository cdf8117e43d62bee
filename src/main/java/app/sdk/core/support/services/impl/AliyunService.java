package app.sdk.core.support.services.impl;

/** Service (ServiceRegistry.aliyunService): the cloud upload of the game's data. */
public interface AliyunService {
    void setUpData(String params);
}
