package app.sdk.core.common.services.impl;

/** Service (ServiceRegistry.groupService): the red-packet group messages. */
public interface GroupService {
    void sendGroupMessage(int gameType, String game);
}
