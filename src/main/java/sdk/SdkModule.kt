package sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/** The SDK's shared providers. */
class SdkModule {
    fun mainScope(): CoroutineScope = MainScope()
}

val sdkModule = SdkModule()
