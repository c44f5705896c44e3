/*
 * Feeds an ExpandableListView with a payment screen built from up to four optional lists: saved
 * cards, new cards, checkable items, and balance groups whose documents are invoices.
 * resolveSection maps each group position to a fixed section index and skips sections whose list
 * is null. getGroup, getChild, the type methods and the counts all switch on that index. Saved
 * cards, new cards and checkable items share one single choice, so choosing any of them clears the
 * flags in all three lists before the chosen item is marked. Invoice and header taps update the
 * PaymentGroup and notify the PaymentSelector set through setSelectionListener. Every data change
 * ends in notifyDataSetChanged.
 */
package app.balance;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.melnetro.myenel.R;
import com.melnetro.myenel.common.service.responses.CardData;
import com.melnetro.myenel.common.service.responses.ConsumptionPoint;
import com.melnetro.myenel.common.service.responses.DocumentCL;
import com.melnetro.myenel.common.utils.CollectionUtils;
import com.melnetro.myenel.common.utils.CurrencyFormatter;
import com.melnetro.myenel.common.utils.DateFormatter;
import com.melnetro.myenel.common.utils.DensityUtils;
import com.melnetro.myenel.common.utils.ItemAcceptor;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import app.payments.PaymentGroup;
import app.payments.PaymentSelector;

class PaymentListAdapter extends BaseExpandableListAdapter
{
    private final LayoutInflater inflater;
    /**
     * Section 2 rows. A null list hides the section entirely, while an empty list keeps its group
     * with no children.
     */
    private List<CheckableItem> invoiceItems;
    /**
     * Section 0, saved cards. Null hides the section and shifts every later position down by one.
     */
    private List<CardData> cardItems;
    /**
     * Section 1. Its flags are cleared and searched together with the saved cards.
     */
    private List<CardData> newCardItems;
    /**
     * Sections from 4 on, one per group. When non-null it also brings in section 3, the invoices
     * heading.
     */
    private List<PaymentGroup> balanceGroups;

    /**
     * Receives onSelectionChanged after invoice or location-header changes. It must be set before
     * the user can tap either, since both handlers call it directly.
     */
    private PaymentSelector selectionListener;

    PaymentListAdapter(Activity context)
    {
        // Created once and reused for every row and header view.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Enforces one choice across saved cards, new cards and checkable items by clearing the flags
     * in all three lists. Invoice documents inside balance groups are not touched. Null lists are
     * skipped.
     */
    private void clearSelections()
    {
        if (cardItems != null)
            for (CardData cardData : cardItems)
                cardData.isSelected = false;
        if (newCardItems != null)
            for (CardData newCardItem : newCardItems)
                newCardItem.isSelected = false;
        if (invoiceItems != null)
            for (CheckableItem checkableItem : invoiceItems)
                checkableItem.selected = false;
    }

    private View getCardView(int groupPosition, int childPosition, @Nullable View view, ViewGroup viewGroup)
    {
        CardHolder holder;
        // Recycled rows come only from child type 0, so the tag here is always a CardHolder.
        if (view == null)
        {
            view = inflater.inflate(R.layout.item_list_card, viewGroup, false);
            holder = new CardHolder(view);
            view.setTag(holder);
        }
        else
        {
            holder = (CardHolder) view.getTag();
        }

        // Sections 0 and 1 both hold CardData, so this cast holds for either.
        CardData cardData = (CardData) getChild(groupPosition, childPosition);

        holder.bind(cardData,
                    this::onCardChosen,
                    this::onCardChanged);

        return view;
    }

    /**
     * The argument is ignored. The card's own handler sets its flag after this call has cleared
     * all the others.
     */
    private void onCardChosen(Boolean isChosen)
    {
        clearSelections();
    }

    private void onCardChanged(Boolean isChanged)
    {
        // Redraws so that radios of previously chosen rows show as unchecked.
        notifyDataSetChanged();
    }

    /**
     * Serves group type 0, which covers sections 0, 1 and 3.
     */
    private View getTextView(int groupPosition, @Nullable View view, ViewGroup viewGroup)
    {
        int realGroup = resolveSection(groupPosition);

        TextHeaderHolder holder;
        if (view == null)
        {
            view = inflater.inflate(R.layout.item_list_text, viewGroup, false);
            holder = new TextHeaderHolder(view);
            view.setTag(holder);
        }
        else
        {
            holder = (TextHeaderHolder) view.getTag();
        }

        String text;
        int paddingDp;
        int gravity;
        int color;
        // Sections 0 and 1 get left-aligned titles. Anything else reaching here is section 3, the
        // centered invoices heading in the subtitle colour.
        if (realGroup == 0)
        {
            text = viewGroup.getContext().getString(R.string.use_already_saved_cards);
            paddingDp = 20;
            gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            color = ContextCompat.getColor(viewGroup.getContext(), R.color.txt_title);
        }
        else if (realGroup == 1)
        {
            text = viewGroup.getContext().getString(R.string.use_a_new_card);
            paddingDp = 20;
            gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            color = ContextCompat.getColor(viewGroup.getContext(), R.color.txt_title);
        }
        else
        {
            text = viewGroup.getContext().getString(R.string.select_invoices);
            paddingDp = 20;
            gravity = Gravity.CENTER;
            color = ContextCompat.getColor(viewGroup.getContext(), R.color.txt_subtitle);
        }

        holder.bind(text, paddingDp, gravity, color);

        return view;
    }

    private View getInvoiceView(int groupPosition, int childPosition, @Nullable View view, ViewGroup viewGroup)
    {
        InvoiceHolder holder;
        if (view == null)
        {
            view = inflater.inflate(R.layout.item_list_current_balances, viewGroup, false);
            holder = new InvoiceHolder(view);
            view.setTag(holder);
        }
        else
        {
            holder = (InvoiceHolder) view.getTag();
        }

        // Captured now for the listener below, because the recycled row may later be rebound to
        // another group.
        PaymentGroup group = (PaymentGroup) getGroup(groupPosition);
        DocumentCL documentCL = (DocumentCL) getChild(groupPosition, childPosition);
        holder.bind(documentCL);
        // Attached after bind, which removes the old listener before setChecked. This keeps the
        // restore of a recycled row's checkbox from firing the previous row's handler.
        holder.checkBox.setOnCheckedChangeListener((CompoundButton compoundButton, boolean isChecked) -> onInvoiceCheckedChanged(group, childPosition, compoundButton, isChecked));

        return view;
    }

    /**
     * Records the choice in the group, reports it to the selector, then redraws.
     */
    private void onInvoiceCheckedChanged(PaymentGroup group, int childPosition, CompoundButton compoundButton, boolean isChecked)
    {
        group.setDocumentSelected(childPosition, isChecked);
        selectionListener.onSelectionChanged();
        notifyDataSetChanged();
    }

    /**
     * Rows of section 2, child type 1, using the same holder reuse as the card rows.
     */
    private View getCheckableView(int groupPosition, int childPosition, @Nullable View view, ViewGroup viewGroup)
    {
        CheckableHolder holder;
        if (view == null)
        {
            view = inflater.inflate(R.layout.item_list_checkable, viewGroup, false);
            holder = new CheckableHolder(view);
            view.setTag(holder);
        }
        else
        {
            holder = (CheckableHolder) view.getTag();
        }

        CheckableItem checkableItem = (CheckableItem) getChild(groupPosition, childPosition);
        holder.bind(checkableItem,
                    this::onCheckableChosen,
                    this::onCheckableChanged);

        return view;
    }

    /**
     * As with cards, clearing here also unchecks any selected card, because clearSelections covers
     * all three lists.
     */
    private void onCheckableChosen(Boolean isChosen)
    {
        clearSelections();
    }

    private void onCheckableChanged(Boolean isChanged)
    {
        notifyDataSetChanged();
    }

    /**
     * Header for each balance group, group type 2. Tapping its address line toggles the whole
     * group.
     */
    private View getBalanceHeaderView(int groupPosition, @Nullable View view, ViewGroup viewGroup)
    {
        LocationHolder holder;

        if (view == null)
        {
            view = inflater.inflate(R.layout.item_list_current_balance_header, viewGroup, false);
            holder = new LocationHolder(view);
            view.setTag(holder);
        }
        else
        {
            holder = (LocationHolder) view.getTag();
        }

        PaymentGroup group = (PaymentGroup) getGroup(groupPosition);
        holder.bind(group.getConsumptionPoint());
        // A fresh listener on each bind ties the click to the group shown now, not the one the
        // recycled view held before.
        holder.location.setOnClickListener((View v) -> onBalanceHeaderClicked(group, v));

        return view;
    }

    private void onBalanceHeaderClicked(PaymentGroup group, View v)
    {
        // The toggle happens before the notification so the selector sees the new state.
        group.toggleSelection();
        selectionListener.onSelectionChanged();
        notifyDataSetChanged();
    }

    // Maps a visible group position to its section index, shifted by each absent list before it.
    private int resolveSection(int groupPosition)
    {
        // Example: saved cards null, new cards set, invoices null. Position 0 becomes 1 and skips
        // the invoice shift since 1 < 2, so it shows new cards. Position 1 becomes 2, then 3, the
        // invoices heading.
        int atIndex = groupPosition;
        if (cardItems == null)
            atIndex++;
        if (newCardItems == null && atIndex >= 1)
            atIndex++;
        if (invoiceItems == null && atIndex >= 2)
            atIndex++;
        return atIndex;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        int realGroup = resolveSection(groupPosition);
        // getChildrenCount reports zero for section 3, so its null case is not expected to be
        // asked for. Balance groups start at section 4, hence the subtraction.
        switch (realGroup)
        {
            case 0:
                return cardItems.get(childPosition);
            case 1:
                return newCardItems.get(childPosition);
            case 2:
                return invoiceItems.get(childPosition);
            case 3:
                return null;
            default:
                return balanceGroups.get(realGroup - 4)
                                    .getDocuments()
                                    .get(childPosition);
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        // Positions double as ids. Because hasStableIds is false, they are not relied on across
        // data changes.
        return childPosition;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition)
    {
        // Type 0 covers both card sections, type 1 the checkable items, and type 2 invoice
        // documents from section 3 on.
        int realGroup = resolveSection(groupPosition);
        switch (realGroup)
        {
            case 0:
            case 1:
                return 0;
            case 2:
                return 1;
            default:
                return 2;
        }

    }

    @Override
    public int getChildTypeCount()
    {
        // Must match the number of distinct values getChildType returns, 0 to 2, so recycled rows
        // keep holders of the right class.
        return 3;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        int realGroup = resolveSection(groupPosition);
        switch (realGroup)
        {
            case 0:
                return CollectionUtils.sizeOf(cardItems);
            case 1:
                return CollectionUtils.sizeOf(newCardItems);
            case 2:
                return CollectionUtils.sizeOf(invoiceItems);
            case 3:
                return 0;
            default:
                // realGroup - 4 stays within range because getGroupCount adds exactly size()
                // groups after section 3.
                if (balanceGroups == null || balanceGroups.isEmpty()) return 0;
                return CollectionUtils.sizeOf(balanceGroups.get(realGroup - 4).getDocuments());
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup)
    {
        View v;

        // The child type chooses both the builder and the holder class stored in the recycled
        // view's tag.
        switch (getChildType(groupPosition, childPosition))
        {
            case 0:
                v = getCardView(groupPosition, childPosition, view, viewGroup);
                break;

            case 1:
                v = getCheckableView(groupPosition, childPosition, view, viewGroup);
                break;

            default:
                v = getInvoiceView(groupPosition, childPosition, view, viewGroup);
                break;
        }

        return v;
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        // Sections 0 to 2 return the whole list as the group object. Section 3 has no group
        // object.
        int realGroup = resolveSection(groupPosition);
        switch (realGroup)
        {
            case 0:
                return cardItems;
            case 1:
                return newCardItems;
            case 2:
                return invoiceItems;
            case 3:
                return null;
            default:
                return balanceGroups.get(realGroup - 4);
        }
    }

    @Override
    public int getGroupCount()
    {
        // Example: saved cards and invoices set, new cards null, three balance groups gives 1 + 1
        // + 3 + 1 = 6. The extra one is the section 3 heading.
        int count = 0;
        if (cardItems != null)
            count++;
        if (newCardItems != null)
            count++;
        if (invoiceItems != null)
            count++;
        if (balanceGroups != null)
            count += balanceGroups.size() + 1;
        return count;
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup)
    {
        View v;

        // Type 1, section 2, gets a bare empty View, so checkable items have no visible heading.
        // That view is built anew each time instead of reusing the recycled one.
        switch (getGroupType(groupPosition))
        {
            case 0:
                v = getTextView(groupPosition, view, viewGroup);
                break;

            case 1:
                v = new View(viewGroup.getContext());
                break;

            default:
                v = getBalanceHeaderView(groupPosition, view, viewGroup);
                break;

        }

        // The parent is cast to ExpandableListView. Each group is expanded as it is drawn, so
        // every row stays visible and groups cannot stay collapsed.
        ExpandableListView listView = (ExpandableListView) viewGroup;
        if (!listView.isGroupExpanded(groupPosition))
            listView.expandGroup(groupPosition);
        return v;
    }

    @Override
    public int getGroupType(int groupPosition)
    {
        // Section 3 is drawn as a text heading like the card sections, and balance groups use type
        // 2.
        int realGroup = resolveSection(groupPosition);
        switch (realGroup)
        {
            case 0:
            case 1:
            case 3:
                return 0;
            case 2:
                return 1;
            default:
                return 2;
        }
    }

    @Override
    public int getGroupTypeCount()
    {
        return 3;
    }

    /**
     * Saved cards are searched before new ones, and the first flagged card wins. The result is
     * null when no card is flagged, including when a checkable item holds the choice.
     */
    public String getSelectedBindingId()
    {
        if (cardItems != null)
        {
            for (CardData item : cardItems)
            {
                if (item.isSelected) return item.bindingId;
            }
        }
        if (newCardItems != null)
        {
            for (CardData item : newCardItems)
            {
                if (item.isSelected) return item.bindingId;
            }
        }
        return null;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    /**
     * Each setter swaps the reference and redraws. Passing null removes that section and shifts
     * the positions behind it.
     */
    void setBalanceGroups(List<PaymentGroup> list)
    {
        // A null list here also drops section 3.
        this.balanceGroups = list;
        notifyDataSetChanged();
    }

    void setCardItems(List<CardData> list)
    {

        this.cardItems = list;
        notifyDataSetChanged();
    }

    void setNewCardItems(List<CardData> list)
    {
        this.newCardItems = list;
        notifyDataSetChanged();
    }

    public void setInvoiceItems(List<CheckableItem> list)
    {
        this.invoiceItems = list;
        notifyDataSetChanged();
    }

    void setSelectionListener(PaymentSelector selectionListener)
    {
        this.selectionListener = selectionListener;
    }

    static class TextHeaderHolder
    {
        TextView title;

        TextHeaderHolder(@NonNull View view)
        {
            title = view.findViewById(R.id.tv_title);
        }

        void bind(String text, int paddingDp, int gravity, int color)
        {
            // Only the top padding changes. Left, right and bottom keep the layout's values.
            int pixels = (int) DensityUtils.dpToPx(paddingDp, title.getContext());
            title.setPadding(title.getPaddingLeft(), pixels, title.getPaddingRight(), title.getPaddingBottom());
            title.setText(text);
            title.setGravity(gravity);
            title.setTextColor(color);
        }
    }

    static class InvoiceHolder
    {
        private final View view;
        TextView id;
        TextView date;
        CheckBox checkBox;
        TextView sum;

        InvoiceHolder(@NonNull View view)
        {
            this.view = view;
            id = view.findViewById(R.id.tv_id);
            date = view.findViewById(R.id.tv_date);
            checkBox = view.findViewById(R.id.checkbox);
            sum = view.findViewById(R.id.tv_sum);
        }

        void bind(DocumentCL documentCL)
        {
            id.setText(documentCL.documentId);
            date.setText(DateFormatter.format(documentCL.maturity));
            // The listener is removed before setChecked so restoring state triggers no handler.
            // The adapter attaches a new listener after this call.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(documentCL.selected);
            sum.setText(CurrencyFormatter.formatWithoutSymbol(documentCL.balanceInvoice));
            // The amount shows in the message colour while the maturity date lies ahead, and in
            // red once that date is reached or passed.
            Date date = new Date();
            if (date.compareTo(documentCL.maturity) < 0)
                sum.setTextColor(view.getResources().getColor(R.color.txt_message));
            else
                sum.setTextColor(view.getResources().getColor(R.color.red));
        }
    }

    static class CardHolder
    {
        ImageView image;
        TextView name;
        RadioButton radio;

        CardHolder(@NonNull View view)
        {
            image = view.findViewById(R.id.iv_card_image);
            name = view.findViewById(R.id.tv_card_name);
            radio = view.findViewById(R.id.checkbox);
        }

        void bind(CardData card,
                  ItemAcceptor<Boolean> checkedListener,
                  ItemAcceptor<Boolean> changeListener)
        {
            // A binding id of "new" marks the new-card entry, which gets its own image.
            if (Objects.equals(card.bindingId, "new"))
            {
                image.setImageResource(R.drawable.card_nou);
            }
            else
            {
                image.setImageResource(R.drawable.card);
            }

            name.setText(card.getDisplayData());

            // Detaching first stops setChecked, which restores the stored flag, from firing the
            // old listener and clearing selections during binding.
            radio.setOnCheckedChangeListener(null);
            radio.setChecked(card.isSelected);
            radio.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> onCheckedChanged(checkedListener, card, changeListener, buttonView, isChecked));
        }

        private static void onCheckedChanged(ItemAcceptor<Boolean> checkedListener,
                                             CardData card,
                                             ItemAcceptor<Boolean> changeListener,
                                             CompoundButton buttonView,
                                             boolean isChecked)
        {
            // The chosen listener runs before the flag is set, because it clears every selection.
            // Setting it the other way round would wipe this card's selection too. The item is
            // marked selected whatever isChecked is.
            checkedListener.accept(isChecked);
            card.isSelected = true;
            changeListener.accept(true);
        }
    }

    static class CheckableHolder
    {
        TextView title;
        RadioButton radio;

        CheckableHolder(@NonNull View view)
        {
            title = view.findViewById(R.id.tv_title);
            radio = view.findViewById(R.id.checkbox);
        }

        void bind(CheckableItem item,
                  ItemAcceptor<Boolean> checkedListener,
                  ItemAcceptor<Boolean> changeListener)
        {
            title.setText(item.label);

            radio.setOnCheckedChangeListener(null);
            radio.setChecked(item.selected);
            radio.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> onCheckedChanged(checkedListener, item, changeListener, buttonView, isChecked));
        }

        private static void onCheckedChanged(ItemAcceptor<Boolean> checkedListener,
                                             CheckableItem cardData,
                                             ItemAcceptor<Boolean> changeListener,
                                             CompoundButton buttonView,
                                             boolean isChecked)
        {
            checkedListener.accept(isChecked);
            // As in CardHolder, the flag is set only after checkedListener has cleared all lists,
            // and it is set true whatever isChecked is.
            cardData.selected = true;
            changeListener.accept(true);
        }
    }

    static class LocationHolder
    {
        TextView location;
        ImageView icon;

        LocationHolder(@NonNull View view)
        {
            location = view.findViewById(R.id.tv_location);
            icon = view.findViewById(R.id.ic_service_type);
        }

        void bind(ConsumptionPoint consumptionPoint)
        {
            location.setText(consumptionPoint.realmGet$address());
            // Supply type codes pick the icon. Any other code leaves the image view unchanged.
            if (consumptionPoint.realmGet$supplyType().equals("EE")) //electricity
            {
                icon.setImageResource(R.drawable.electricitate);
            }
            else if (consumptionPoint.realmGet$supplyType().equals("GAZ"))
            {
                icon.setImageResource(R.drawable.gaz);
            }
        }
    }
}
