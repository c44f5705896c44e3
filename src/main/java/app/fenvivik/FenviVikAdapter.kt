/*
 * Shows each campaign as one pager page: binding sets title, subtitle and button in the campaign's
 * text color, starts a Glide image load, and wires the button to onClickDetails with that
 * campaign. If the image fails to load, ImageLoadListener turns the image background black and
 * calls back into the adapter's applyTextColor to force white text, so the text stays readable on
 * the fallback background.
 */
package app.fenvivik

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.FenviVikItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.melnetro.myenel.common.service.responses.FenviVik
import com.melnetro.myenel.common.utils.parseColorOrNull
import com.melnetro.myenel.common.utils.NoOpRequestListener

class FenviVikAdapter(
    private val salesCampaigns: List<FenviVik>,
    private val onClickDetails: (FenviVik) -> Unit
) : RecyclerView.Adapter<FenviVikAdapter.ViewHolder>() {

    /**
     * Keeps title, subtitle, button text and button outline in one color; it runs on every bind
     * and again from ImageLoadListener when the image fails.
     */
    private fun applyTextColor(binding: FenviVikItemBinding, color: Int) {
        binding.fenviVikTitle.setTextColor(color)
        binding.fenviVikSubtitle.setTextColor(color)
        binding.btnCheckMore.apply {
            setTextColor(color)
            strokeColor = ColorStateList.valueOf(color)
        }
    }

    class ImageLoadListener(
        private val binding: FenviVikItemBinding,
        private val adapter: FenviVikAdapter,
        private val holder: ViewHolder
    ) : NoOpRequestListener() {

        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            binding.fenviVikImage.setBackgroundColor(Color.BLACK)
            adapter.applyTextColor(holder.binding, Color.WHITE)
            // Returning false lets Glide still notify the target, so its normal failure handling
            // runs too.
            return false
        }
    }

    inner class ViewHolder(val binding: FenviVikItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = FenviVikItemBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = salesCampaigns.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = with(holder.binding) {
        val campaign = salesCampaigns[position]
        // Falls back to white when textColor is null or does not parse; for example "#000000"
        // gives black text, which a later image failure overrides with white.
        val color = campaign.textColor?.parseColorOrNull() ?: Color.WHITE
        applyTextColor(this, color)
        fenviVikTitle.text = campaign.productName
        fenviVikSubtitle.text = campaign.detail
        // Glide.with(view) ties the request to the view, and into() replaces any load still
        // pending from an earlier bind of this recycled holder.
        Glide.with(fenviVikImage)
            .load(campaign.linkImg)
            .listener(ImageLoadListener(this, this@FenviVikAdapter, holder))
            .into(fenviVikImage)

        btnCheckMore.setOnClickListener {
            onClickDetails(campaign)
        }
        // Makes the with block, and so this expression-bodied override, yield Unit.
        Unit
    }
}
