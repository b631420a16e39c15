/*
 * Stand-in for the Reflection library (anywheresoftware.b4a.agraham.reflection): reads fields of
 * and runs methods on Target, or static methods of a named class. Parameter types are class names;
 * "java.lang.int" and "java.lang.boolean" name the primitive types.
 */
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Reflection {
    public Object Target;

    public Object GetField(String name) throws Exception {
        for (Class<?> c = Target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(Target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    public Object RunMethod4(String method, Object[] params, String[] types) throws Exception {
        Method m = Target.getClass().getMethod(method, classes(types));
        return m.invoke(Target, params);
    }

    public Object RunStaticMethod(String className, String method, Object[] params, String[] types) throws Exception {
        return Class.forName(className).getMethod(method, classes(types)).invoke(null, params);
    }

    private static Class<?>[] classes(String[] types) throws ClassNotFoundException {
        Class<?>[] classes = new Class<?>[types.length];
        for (int i = 0; i < types.length; i++) {
            switch (types[i]) {
                case "java.lang.int": classes[i] = int.class; break;
                case "java.lang.boolean": classes[i] = boolean.class; break;
                default: classes[i] = Class.forName(types[i]);
            }
        }
        return classes;
    }
}
