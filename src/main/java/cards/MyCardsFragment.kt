package cards

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.PaymentCardsBinding
import app.card.CardDeleteFragment
import app.card.CardUpdateEvent
import app.common.ui.BaseBalanceFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.RetryingServiceTask
import com.melnetro.myenel.common.service.requests.EmptyRequest
import com.melnetro.myenel.common.service.responses.CardData
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.GetCardsBindsResponse
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.main.MainActivity
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import javax.inject.Inject

/**
 * The saved payment cards; a tap opens the card's details, where it is renamed or deleted.
 */
class MyCardsFragment : BaseBalanceFragment(R.layout.fragment_payment_cards) {

    @Inject
    lateinit var eventBus: Bus

    private val binding by viewBinding<MyCardsFragment, PaymentCardsBinding> { PaymentCardsBinding.bind(it.requireView()) }

    private val adapter = CardsAdapter { card ->
        CardDeleteFragment.newInstance(card).show(childFragmentManager, CardDeleteFragment::class.java.simpleName)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).applicationComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.paymentCards.layoutManager = LinearLayoutManager(context)
        binding.paymentCards.adapter = adapter
        binding.emptyView.emptyText.setText(R.string.no_saved_cards)
        loadCards()
    }

    override fun onResume() {
        super.onResume()
        eventBus.register(this)
        (activity as MainActivity).apply {
            setLogoVisible(false)
            setBackButtonVisible(true)
            setTitleRes(true, R.string.my_cards)
            applyStatusBarStyle(resources.getColor(R.color.account), resources.getColor(R.color.accountDark))
            applyElevation()
        }
    }

    override fun onPause() {
        super.onPause()
        eventBus.unregister(this)
    }

    @Subscribe
    fun onCardUpdated(event: CardUpdateEvent) {
        if (event.isUpdated) loadCards()
    }

    private fun loadCards() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> loadCards() }
            return
        }
        binding.loadingView.root.visibility = View.VISIBLE
        object : RetryingServiceTask<GetCardsBindsResponse>(
            activity, storage, ApiOperation.GetCardsBinds, EmptyRequest(), GetCardsBindsResponse::class.java
        ) {
            override fun onSuccess(successValue: GetCardsBindsResponse) {
                if (!isVisible) return
                binding.loadingView.root.visibility = View.GONE
                adapter.cards = successValue.Rows ?: emptyList()
                binding.emptyView.root.visibility = if (adapter.cards.isEmpty()) View.VISIBLE else View.GONE
            }

            override fun onError(fault: Fault) {
                if (!isVisible) return
                binding.loadingView.root.visibility = View.GONE
                DialogHelper.showErrorDialog(activity, R.style.DialogTheme_Alert_Account, fault)
            }
        }.execute()
    }

    private class CardsAdapter(private val onCardClick: (CardData) -> Unit) : RecyclerView.Adapter<CardHolder>() {
        var cards: List<CardData> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            CardHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_list_card, parent, false))

        override fun onBindViewHolder(holder: CardHolder, position: Int) {
            val card = cards[position]
            holder.name.text = card.displayData
            holder.itemView.setOnClickListener { onCardClick(card) }
        }

        override fun getItemCount() = cards.size
    }

    private class CardHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_card_name)

        init {
            view.findViewById<ImageView>(R.id.iv_card_image).setImageResource(R.drawable.card)
            view.findViewById<View>(R.id.checkbox).visibility = View.GONE
        }
    }
}
