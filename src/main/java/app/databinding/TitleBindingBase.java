package app.databinding;

import android.view.View;

import binding.BaseBinding;

import components.BindingComponent;

/** Base of the title layout's binding, which keeps no views. */
public abstract class TitleBindingBase extends BaseBinding {
    protected TitleBindingBase(int localFieldCount, View root, BindingComponent bindingComponent) {
        super(bindingComponent, root, localFieldCount);
    }
}
