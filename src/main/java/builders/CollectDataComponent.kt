package builders

/** The collect-data activity's component, built on the application component. */
class CollectDataComponent(val applicationComponent: Any)
