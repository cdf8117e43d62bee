/*
 * Looks up and invokes declared methods by class name through handles to Class.forName,
 * getDeclaredMethod and getDeclaredField captured once in the static block. getMethod works only
 * when all three handles exist, makes the result accessible, and returns null on any failure.
 * invokeMethod returns null when lookup or invocation fails, and errors are printed, not thrown.
 */
package app.device;

import java.lang.reflect.Method;

public class ReflectUtils {

    public static Method getMethod(String className,String methodName,Class[] parameterTypes)
    {
        Method method = null;
        if(isAvailable())
        {
            try {
                Method forNameMethod = ReflectUtils.forNameMethod;
                // forName is static, so the receiver is null.
                Class targetClass = (Class)forNameMethod.invoke(null,className);
                Method getDeclaredMethodMethod = ReflectUtils.getDeclaredMethodMethod;
                method = (Method)getDeclaredMethodMethod.invoke(targetClass,methodName,parameterTypes);
                // Making the method accessible lets private methods be invoked.
                method.setAccessible(true);//暴力反射
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return method;
    }
    public  static Object invokeMethod(Object target,String className,String methodName,Class [] parameterTypes, Object... parameterValues)
    {
        try {
            Method method = getMethod(className,methodName,parameterTypes);
            if(method!=null)
            {
                // target may be null when the method is static.
                return method.invoke(target,parameterValues);
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        return null;
    }
    public  static boolean isAvailable()
    {
        // getDeclaredFieldMethod is required even though getMethod does not use it.
        return  ReflectUtils.forNameMethod!=null && ReflectUtils.getDeclaredMethodMethod!=null && ReflectUtils.getDeclaredFieldMethod!=null;
    }
    public  static  Method forNameMethod;
    public  static  Method getDeclaredMethodMethod;
    public  static  Method getDeclaredFieldMethod;
    static {
        // If any lookup throws, the handles after it stay null and isAvailable returns false.
        try{
            Class[] forNameParams = new Class[1];
            forNameParams[0] = String.class;
            //获取了forName方法（静态方法）
            forNameMethod =  Class.class.getDeclaredMethod("forName",forNameParams);

            Class [] getDeclaredMethodParams = new Class[2];
            getDeclaredMethodParams[0] = String.class;
            getDeclaredMethodParams[1] = Class[].class;
            //获取getDeclaredMethod方法（实例方法）
            getDeclaredMethodMethod = Class.class.getDeclaredMethod("getDeclaredMethod",getDeclaredMethodParams);

            Class [] getDeclaredFieldParams = new Class[1];
            getDeclaredFieldParams[0] = String.class;
            //获取getDeclaredField方法（实例方法）
            getDeclaredFieldMethod = Class.class.getDeclaredMethod("getDeclaredField",getDeclaredFieldParams);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }
}
