/*
 * Supplies rows to an AdapterView from a list of items, building each row with a factory
 * registered for that item's view type. When nothing is recycled, getView looks up the factory for
 * the item's type. It inflates a new row, creates its holder and stores the holder in the row's
 * tag. A recycled row instead reuses the holder already in its tag, and in both cases the holder
 * binds the item and position. Every view type an item reports must be registered before the list
 * is shown, or getFactory throws.
 */
package app.view.core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.view.core.util.NullChecks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Placeholder extends BaseAdapter {

    public final List<AdapterItem> items;

    public final Map<Integer, ViewFactory> factories;

    public Placeholder(List<AdapterItem> items) {
        NullChecks.checkNotNull(items, "items");
        this.items = items;
        factories = new HashMap<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AdapterItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the items themselves, not from their positions.
        return getItem(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public int getViewTypeCount() {
        // The count is the largest registered type plus one, because types act as indices:
        // registered types 0 and 3 give 4. With no factories registered it stays 1.
        int count = 1;
        for (int type : factories.keySet()) {
            count = Math.max(count, type + 1);
        }
        return count;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            ViewFactory factory = getFactory(
                    getItemViewType(position)
            );
            view = factory.createView(parent);
            holder = factory.createHolder(view);
            // Keeping the holder in the tag lets a recycled convertView skip inflation. The else
            // branch depends on that tag being a ViewHolder.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        holder.bind(getItem(position), position);
        return view;
    }

    // 添加 ItemViewType
    public void register(int type, ViewFactory factory) {
        NullChecks.checkNotNull(factory, "factory");
        factories.put(type, factory);
    }

    // 添加 ItemViewType enum
    public void registerEnum(Enum<?> key, ViewFactory factory) {
        // The enum's ordinal becomes the type, so reordering the enum's constants changes the
        // registered types.
        register(key.ordinal(), factory);
    }

    public final ViewFactory getFactory(int viewType) {
        ViewFactory factory = factories.get(viewType);
        if (factory == null) {
            throw new IllegalArgumentException("Item type not registered: " + viewType);
        }
        return factory;
    }

    //////////////// factory
    public interface ViewFactory {

        View createView(ViewGroup parent);

        ViewHolder createHolder(View view);
    }

    // 通用的 ViewHolder
    public static abstract class ViewHolder<T> {

        public final View itemView;

        public ViewHolder(View itemView) {
            NullChecks.checkNotNull(itemView, "view");
            this.itemView = itemView;
        }

        public abstract void bind(T item, int position);
    }

    public static abstract class StringResourceDecoder implements ViewFactory {

        public final int layoutRes;

        public StringResourceDecoder(int layoutRes) {
            this.layoutRes = layoutRes;
        }

        @Override
        public View createView(ViewGroup parent) {
            // With attachToRoot false, the row takes layout params from the parent but is not
            // added to it. The adapter's caller adds it.
            return LayoutInflater.from(
                    parent.getContext()
            ).inflate(
                    layoutRes,
                    parent,
                    false
            );
        }
    }
}
