package iI1i1i.iiI1111.i1iIi1Ii.iIiII111;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Type token: an anonymous subclass new iIII1Ii<X>() {} keeps X, and iI1i1i() returns it for the
 * JSON mapper (as Gson's TypeToken does).
 */
public abstract class iIII1Ii<T> {
    public Type iI1i1i() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
