package app.view.core.model;

import android.widget.BaseAdapter;

/**
 * Abstract BaseAdapter whose type parameter is restricted to Model subclasses.
 */
public abstract class ModelAdapter<T extends Model> extends BaseAdapter {
}
