package app.view.core.adapter;

/**
 * Default item: view type 0 and id 0 unless a subclass overrides them.
 */
public class AdapterItem {

    public int getViewType() {
        return 0;
    }

    public long getId() {
        return 0;
    }
}
