/** Stand-in for the outside JSON mapper's type token: an anonymous subclass new TypeHolder<X>() {} keeps X for Gson (README: Stand-ins). */
package lib.json.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypeHolder<T> {
    public Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
