/*
 * Shows four rows of item_type_sort with only the name text filled in, taken from
 * RingtoneData.sortNames at the row position with no offset, and with no click handling.
 */
package app.ringtones.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.ringtones.ui.R;

public class SortNameAdapter extends RecyclerView.Adapter {
    /**
     * The context argument is not kept.
     */
    public SortNameAdapter(Context mContext) {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_sort, parent, false);
        return new SortNameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SortNameViewHolder typeViewHolder = (SortNameViewHolder) holder;
        // The text view is looked up on every bind instead of in the holder's constructor.
        typeViewHolder.nameText = typeViewHolder.itemView.findViewById(R.id.tv_sort_text);

        // Needs sortNames to hold at least four entries, since position 3 is read directly.
        typeViewHolder.nameText.setText(RingtoneData.sortNames[position]);
    }

    @Override
    public int getItemCount() {
        return 4;
    }

    public class SortNameViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public SortNameViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
