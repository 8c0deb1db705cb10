package activation

/** The presenter of the activation flow. */
interface ActivationPresenter
