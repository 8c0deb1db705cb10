package collect

import activation.ActivationHistory

/** Where the collect-data screen records the user's answer. */
interface PermissionGrantee {
    val activationHistory: ActivationHistory
}
