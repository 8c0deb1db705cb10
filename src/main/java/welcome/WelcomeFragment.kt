package welcome

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import activation.ActivationNavigator

import benefits.BenefitsFragment

import com.redraw.keyboard.theme.enchantedforest.R

/** Welcomes the user; continue shows the benefits screen. */
class WelcomeFragment : Fragment(R.layout.mocha_activation_welcome) {
    lateinit var navigator: ActivationNavigator

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.mocha_activation_continue)!!.setOnClickListener { navigator.show(BenefitsFragment()) }
    }
}
