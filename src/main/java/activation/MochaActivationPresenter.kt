package activation

/** The activation presenter; it holds the navigator that moves between the screens. */
class MochaActivationPresenter(val navigator: ActivationNavigator) : ActivationPresenter
