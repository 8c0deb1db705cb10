package activation

/** The screens of the activation flow, in their order; NONE while no screen shows. */
enum class ActivationScreen { NONE, SPLASH, WELCOME, BENEFITS, PERMISSIONS, SETUP, COLLECT_DATA }
