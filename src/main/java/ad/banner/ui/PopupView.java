package ad.banner.ui;

import ad.manager.ActivityHost;

/**
 *@description: 广告view
 */

public interface PopupView {

    void show(ActivityHost host);

    void setCloseListener(CloseListener c);

    void destroy();

    void onClick();
}
