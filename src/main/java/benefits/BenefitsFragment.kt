package benefits

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import activation.ActivationNavigator

import permissions.PermissionsFragment

import com.redraw.keyboard.theme.enchantedforest.R

/** Shows the keyboard's benefits; continue shows the permissions screen. */
class BenefitsFragment : Fragment(R.layout.mocha_activation_benefits) {
    lateinit var navigator: ActivationNavigator

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.mocha_activation_continue)!!.setOnClickListener { navigator.show(PermissionsFragment()) }
    }
}
