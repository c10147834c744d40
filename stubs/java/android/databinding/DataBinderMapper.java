/*
 * Stand-in for the data-binding runtime's android.databinding.DataBinderMapper (the runtime is not
 * served). A build generates the subclass android.databinding.DataBinderMapperImpl, which knows every
 * binding layout of the app; this project holds that subclass in src/main/java.
 */
package android.databinding;

import android.view.View;

public abstract class DataBinderMapper {

    /** Builds the binding class of layoutId over view, or null when layoutId is no binding layout. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** The layout id for a root tag "layout/<name>_0", or 0 when the tag names no binding layout. */
    public abstract int getLayoutId(String tag);
}
