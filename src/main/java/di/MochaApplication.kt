package di

import android.app.Application

import activation.NavigationSettings

import com.redraw.keyboard.theme.enchantedforest.R

/** The app: fills the application component and the shared settings when it starts. */
class MochaApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        Injector.component = ApplicationComponentImpl(this)
        Dependencies.navigationSettings = NavigationSettings(R.id.fragment_container)
    }
}
