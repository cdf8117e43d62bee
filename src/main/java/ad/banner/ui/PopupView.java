/*
 * Contract for an ad view: show in a host, report close, click, destroy.
 */
package ad.banner.ui;

import ad.manager.ActivityHost;

/**
 *@description: 广告view
 */

public interface PopupView {

    void show(ActivityHost host);

    void setCloseListener(CloseListener listener);

    void destroy();

    void onClick();
}
