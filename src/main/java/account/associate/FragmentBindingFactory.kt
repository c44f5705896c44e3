/*
 * Binds the associate-account layout from the fragment's view, and requireView throws if there is
 * no view yet.
 */
package account.associate

import androidx.fragment.app.Fragment
import app.binding.FragmentAssociateAccountBinding

class FragmentBindingFactory : (Fragment) -> FragmentAssociateAccountBinding {

    override fun invoke(fragment: Fragment): FragmentAssociateAccountBinding {
        return FragmentAssociateAccountBinding.bind(fragment.requireView())
    }
}
