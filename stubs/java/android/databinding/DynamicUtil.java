/*
 * Stand-in for the data-binding runtime's android.databinding.DynamicUtil (the runtime is not served):
 * the unboxing helper that generated binding code calls on nullable variables.
 */
package android.databinding;

public class DynamicUtil {

    /** A null Boolean reads as false. */
    public static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }
}
