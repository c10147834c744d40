/*
 * Stand-in for the data-binding runtime's android.databinding.DataBindingComponent (the runtime is not
 * served by any registry). A generated build gives this interface one getter per binding-adapter
 * instance; the adapters this project binds through are all static, so it has no members.
 */
package android.databinding;

public interface DataBindingComponent {
}
