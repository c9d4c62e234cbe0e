/*
 * Creates a GlideModule by reflection from a fully qualified class name, using the class's
 * accessible no-argument constructor.
 */
package module.loader;

public final class GlideModuleLoader {
    /**
     * Each failure has its own exception: a missing class gives IllegalArgumentException, and a
     * class that cannot be instantiated or accessed gives RuntimeException with the cause. An
     * object of another type gives a RuntimeException that names it.
     */
    public static GlideModule instantiate(String className) {
        Class<?> clazz;
        try {
            clazz = Class.forName(className);
            Object module;
            try {
                module = clazz.newInstance();
            } catch (InstantiationException e) {
                throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, e);
            } catch (IllegalAccessException e2) {
                throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, e2);
            }
            if (!(module instanceof GlideModule)) {
                throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
            }
            return (GlideModule) module;
        } catch (ClassNotFoundException e3) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e3);
        }
    }
}
