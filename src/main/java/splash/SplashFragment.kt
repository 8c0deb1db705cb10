package splash

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import activation.ActivationNavigator

import welcome.WelcomeFragment

import com.redraw.keyboard.theme.enchantedforest.R

/** The first activation screen; continue shows the welcome screen. */
class SplashFragment : Fragment(R.layout.mocha_activation_splash) {
    lateinit var navigator: ActivationNavigator

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.mocha_activation_continue)!!.setOnClickListener { navigator.show(WelcomeFragment()) }
    }
}
