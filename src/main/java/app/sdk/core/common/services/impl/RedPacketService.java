package app.sdk.core.common.services.impl;

/** Service (ServiceRegistry.redPacketService): the red-packet module's system info, WeChat info and chat list. */
public interface RedPacketService {
    void reportSysInfo(String info);

    void requestWeChatInfo(int type);

    void loadChatList();
}
