/*
 * Callback interface whose one no-argument method is named onClose.
 */
package ad.banner.ui;

public interface CloseListener {
    void onClose();
}
