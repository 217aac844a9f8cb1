/*
 * Shows parallel lists of strings as rows: one row per entry of titles, each with the Arabic
 * title, an optional transliteration, optional English and Urdu translations and a row number.
 * Which sections appear is read from stored preferences on every bind. The highlighted row is
 * decided by the static Constants.selectionFlags array, which selectItem and clearSelection
 * rewrite before refreshing every row. A tapped row reports its position to the listener, and
 * selection is changed only through selectItem.
 */
package com.peltador.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltador.audiosurah.Constants;
import com.peltador.audiosurah.R;
import com.peltador.listener.onItemListener;
import com.peltador.sharedPreference.SharedPref;

import java.util.ArrayList;
import java.util.Arrays;

public class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.DataViewHolder> implements View.OnClickListener {

    /**
     * These lists are read by adapter position, and titles alone sets the row count, so every
     * other list that is shown needs an entry at each index of titles.
     */
    private ArrayList<String> titles,englishTranslations,urduTranslations,transliterations,extras;
    private Context ctx;
    private int selectedPosition = -1;
    /**
     * Receives the adapter position of each tapped row.
     */
    public onItemListener listener;

    public DetailsAdapter(ArrayList<String> titles, ArrayList<String> engT, ArrayList<String> urduT,
                          ArrayList<String> transT, Context ctx, ArrayList<String> extras,
                          onItemListener onItemListener)
    {
        this.titles = titles;
        this.englishTranslations = engT;
        this.urduTranslations = urduT;
        this.transliterations = transT;
        this.ctx = ctx;
        this.extras = extras;
        this.listener = onItemListener;
    }

    /**
     * Whichever branch runs, selectionFlags ends with a single 1 at index p and every row is
     * redrawn. A full refresh is used because the previously highlighted row is not tracked. p
     * must be a valid index into selectionFlags. Example: p = 3 with skippedNext true gives flags
     * 0,0,0,1,0,… and sets skippedNext to false.
     */
    public void selectItem(int p)
    {
        // Row 0 returns before the skip flags are read, so a pending skippedNext or
        // skippedPrevious stays set for a later call.
        if (p == 0)
        {
            Arrays.fill(Constants.selectionFlags, 0);
            Constants.selectionFlags[p] = 1;
            notifyDataSetChanged();
            return;
        }
        // A set skippedNext is cleared by this call, so it affects only one selection.
        if (Constants.skippedNext)
        {
            Arrays.fill(Constants.selectionFlags, 0);
            Constants.selectionFlags[p] = 1;
            notifyDataSetChanged();
            Constants.skippedNext = false;
            return;
        }
        // skippedPrevious is checked only when skippedNext was not set, so at most one of the
        // two flags is cleared per call.
        if (Constants.skippedPrevious)
        {
            Arrays.fill(Constants.selectionFlags, 0);
            Constants.selectionFlags[p] = 1;
            notifyDataSetChanged();
            Constants.skippedPrevious = false;
            return;
        }
        // Reached only when neither skip flag is set.
        Arrays.fill(Constants.selectionFlags, 0);
        Constants.selectionFlags[p] = 1;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        DataViewHolder vh;
        // The row is inflated unattached because RecyclerView adds it to the parent itself.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.compare_adapter, parent, false);
        vh = new DataViewHolder(view);

        return vh;
    }

    @Override
    public void onClick(View v) {
    }

    @SuppressLint({"ResourceAsColor", "ResourceType"})
    @Override
    public void onBindViewHolder(@NonNull final DataViewHolder holder, final int position) {

        // The asset font is applied to the Arabic, transliteration and English texts only; the
        // Urdu and number texts keep the layout's font.
        Typeface font = Typeface.createFromAsset(ctx.getAssets(), "DroidNaskh-Regular.ttf");
        holder.arabicText.setTypeface(font);
        holder.transliterationText.setTypeface(font);
        holder.englishText.setTypeface(font);

        holder.arabicText.setText(titles.get(position));
        // Each text section is controlled by its own preference, the translations also by
        // "translations", and defaults to shown when the key has never been written.
        if (SharedPref.getInstance(ctx).getBoolean("transletration", true)) {
            holder.transliterationText.setVisibility(View.VISIBLE);
            holder.transliterationText.setText(transliterations.get(position));
        } else {
            holder.transliterationText.setVisibility(View.GONE);
        }

        if(SharedPref.getInstance(ctx).getBoolean("translations", true) && SharedPref.getInstance(ctx).getBoolean("engtranslation", true)) {
            holder.englishText.setVisibility(View.VISIBLE);
            holder.englishText.setText(englishTranslations.get(position));
        } else {
            holder.englishText.setVisibility(View.GONE);
        }

        if(SharedPref.getInstance(ctx).getBoolean("translations", true) && SharedPref.getInstance(ctx).getBoolean("urdutranslation", true)) {
            holder.urduText.setVisibility(View.VISIBLE);
            holder.urduText.setText(urduTranslations.get(position));
        } else {
            holder.urduText.setVisibility(View.GONE);
        }

        // Row 0 shows no number, so each later row shows its own position. For example, position 5
        // shows "5".
        if(position==0)
            holder.numberText.setVisibility(View.GONE);
        else {
            holder.numberText.setVisibility(View.VISIBLE);
            holder.numberText.setText(String.valueOf(position));
        }
        if (selectedPosition != position){
            holder.itemView.setBackgroundColor(0);
        }

        // This branch sets the final background on every bind. selectionFlags must hold at least
        // getItemCount() entries, or indexing throws.
        if(Constants.selectionFlags[position]==1) {
            holder.itemView.setBackgroundColor(ctx.getResources().getColor(R.color.settings_accent));
        } else {
            holder.itemView.setBackgroundColor(Color.WHITE);
        }

        // The handler is replaced on each bind, so a recycled view reports the position it was
        // last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count comes from titles only; the other lists are not checked.
        return titles.size();
    }

    /**
     * Zeroes every flag so that no row is highlighted after the refresh.
     */
    public void clearSelection() {
        Arrays.fill(Constants.selectionFlags, 0);
        notifyDataSetChanged();
    }

    /**
     * Holds the row's views, each looked up once when the row is inflated.
     */
    public class DataViewHolder extends RecyclerView.ViewHolder {
        TextView arabicText, englishText, urduText, transliterationText, numberText;
        RelativeLayout rootLayout;

        public DataViewHolder(@NonNull View itemView)
        {
            super(itemView);
            arabicText = itemView.findViewById(R.id.arabicText);
            transliterationText = itemView.findViewById(R.id.transliterationText);
            englishText = itemView.findViewById(R.id.englishText);
            urduText = itemView.findViewById(R.id.urduText);
            numberText = itemView.findViewById(R.id.numberText);
            rootLayout = itemView.findViewById(R.id.rootLayout);
        }
    }
}
