/*
 * Binds the fragment's existing view to the GDPR details layout binding; calling it before the
 * view exists throws.
 */
package app.gdpr

import androidx.fragment.app.Fragment
import app.binding.FragmentGdprDetailsBinding

class GdprDetailsBinder: (Fragment) -> FragmentGdprDetailsBinding {

    override fun invoke(fragment: Fragment): FragmentGdprDetailsBinding {
        return FragmentGdprDetailsBinding.bind(fragment.requireView())
    }
}
