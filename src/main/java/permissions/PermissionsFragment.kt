package permissions

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import activation.ActivationNavigator

import setup.SetupFragment

import com.redraw.keyboard.theme.enchantedforest.R

/** Tells the user to enable the keyboard; continue shows the setup screen. */
class PermissionsFragment : Fragment(R.layout.mocha_activation_permissions) {
    lateinit var navigator: ActivationNavigator

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.mocha_activation_continue)!!.setOnClickListener { navigator.show(SetupFragment()) }
    }
}
