package app.module.resolver;

/** Resolves a module's class name: the name when the class is in the app, else "". */
public class ModuleResolver {
    public static final ModuleResolver instance = new ModuleResolver();

    public static ModuleResolver getInstance() {
        return instance;
    }

    public String resolve(String className, boolean initialize) {
        try {
            return Class.forName(className, initialize, ModuleResolver.class.getClassLoader()).getName();
        } catch (Throwable e) {
            return "";
        }
    }
}
