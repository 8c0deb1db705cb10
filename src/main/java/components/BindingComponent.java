package components;

/** The component that bindings receive; the app's bindings use no adapters from it. */
public interface BindingComponent {
}
