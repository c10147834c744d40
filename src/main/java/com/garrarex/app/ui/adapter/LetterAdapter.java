/*
 * Shows a flat brand index in which type 1 entries are letter headers and type 2 entries are
 * selectable brand rows. Selection lives on each CurrentLetterBean: a tap flips isSelect on the
 * bean and rebinds just that row. findLetterPosition maps a letter to its header's index so that a
 * caller can jump the list to it.
 */
package com.garrarex.app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrarex.app.R;
import com.garrarex.app.databinding.ItemLetterChildBinding;
import com.garrarex.app.databinding.ItemLetterParentBinding;
import com.garrarex.app.bean.brand.CurrentLetterBean;
import com.garrarex.app.util.CollectionUtil;

import java.util.List;

public class LetterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, so selection toggles change the caller's beans and can be read back from
     * them.
     */
    private List<CurrentLetterBean> letters;

    private Context context;

    public LetterAdapter(Context context) {
        this.context = context;
    }

    public void setLetters(List<CurrentLetterBean> letters) {
        this.letters = letters;
        notifyDataSetChanged();
    }

    public class LetterViewHolder extends RecyclerView.ViewHolder {
        private ItemLetterParentBinding binding;

        public LetterViewHolder(ItemLetterParentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class BrandViewHolder extends RecyclerView.ViewHolder {
        private ItemLetterChildBinding binding;

        public BrandViewHolder(ItemLetterChildBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return letters.get(position).type;
    }

    /**
     * Type 1 inflates the header layout. Every other type gets the brand layout, but
     * onBindViewHolder fills only type 2, so any other type shows an unfilled brand row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        ItemLetterParentBinding binding1;
        ItemLetterChildBinding binding2;
        switch (viewType) {
            case 1:
                binding1 = DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.item_letter_parent, parent, false);
                holder = new LetterViewHolder(binding1);
                break;
            default:
                binding2 = DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.item_letter_child, parent, false);
                holder = new BrandViewHolder(binding2);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,@SuppressLint("RecyclerView") final int position) {
        LetterViewHolder letterViewHolder;
        String letter;
        ItemLetterParentBinding binding1;
        BrandViewHolder brandViewHolder;
        final CurrentLetterBean item;
        ItemLetterChildBinding binding2;
        switch (getItemViewType(position)) {
            case 1:
                letterViewHolder = (LetterViewHolder) holder;
                letter = letters.get(position).letter;
                binding1 = letterViewHolder.binding;
                binding1.setText(letter);
                break;
            case 2:
                brandViewHolder = (BrandViewHolder) holder;
                item = letters.get(position);
                binding2 = brandViewHolder.binding;
                // isSelect drives both the binding variable and the visibility of the check icon,
                // which is GONE when the brand is not selected.
                binding2.setIsSelected(item.isSelect);
                binding2.setLabelText(item.brandName);
                if (item.isSelect) {
                    binding2.ivSelect.setVisibility(View.VISIBLE);
                } else {
                    binding2.ivSelect.setVisibility(View.GONE);
                }
                binding2.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The change is made on the bean before notifyItemChanged, so the rebind
                        // reads the new state. Example: a selected brand becomes unselected and
                        // its icon is hidden.
                        item.isSelect = !item.isSelect;
                        notifyItemChanged(position);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.sizeOf(letters);
    }

    /**
     * Returns the index of the first header whose letter equals the argument. Brand rows are
     * skipped even when their letter matches. Example: for [A header, brand, B header], "B"
     * returns 2. With no match the result is 0, the top of the list.
     */
    public int findLetterPosition(String letter) {
        for (int i = 0; i < letters.size(); i++) {
            CurrentLetterBean bean = letters.get(i);
            if (bean.type == 1 && bean.letter.equals(letter)) {
                return i;
            }
        }
        return 0;
    }

}
