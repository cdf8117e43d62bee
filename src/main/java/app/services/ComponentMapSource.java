/*
 * Supplies a map from a class to a SparseArray of component objects.
 */
package app.services;

import android.util.SparseArray;

import java.util.HashMap;

public interface ComponentMapSource {
    HashMap<Class, SparseArray<Object>> getComponentMap();
}
