/*
 * One process-wide mutable static flag, false until something sets it.
 */
package app.view.core;

public class Placeholder {

    public static boolean enabled;
}
