package collect

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.redraw.keyboard.theme.enchantedforest.R

/** Asks whether data may be collected; the answer goes to permissionGrantee's history and ends the screen. */
class CollectDataFragment : Fragment(R.layout.mocha_activation_collect_data) {
    var permissionGrantee: PermissionGrantee? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A fragment restored by its host activity gets that activity back as grantee
        if (permissionGrantee == null) permissionGrantee = context as? PermissionGrantee
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.mocha_activation_accept)!!.setOnClickListener { answer(true) }
        view.findViewById<View>(R.id.mocha_activation_decline)!!.setOnClickListener { answer(false) }
    }

    private fun answer(accepted: Boolean) {
        permissionGrantee!!.activationHistory.recordDataCollection(accepted)
        requireActivity().finish()
    }
}
