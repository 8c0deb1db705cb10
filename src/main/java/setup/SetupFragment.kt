package setup

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import activation.ActivationNavigator

import collect.CollectDataFragment

import com.redraw.keyboard.theme.enchantedforest.R

/** Tells the user to select the keyboard; continue shows the collect-data screen. */
class SetupFragment : Fragment(R.layout.mocha_activation_setup) {
    lateinit var navigator: ActivationNavigator

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.mocha_activation_continue)!!.setOnClickListener { navigator.show(CollectDataFragment()) }
    }
}
