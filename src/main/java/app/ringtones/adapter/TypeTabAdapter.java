/*
 * Draws four tabs, each with an icon from RingtoneData.tabIcons and a background that marks the
 * single selected tab. Each bind attaches a TypeItemClickListener, which updates selectedIndex,
 * rebinds all tabs and reports the choice to the TypeSelectListener.
 */
package app.ringtones.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.ringtones.ui.R;

public class TypeTabAdapter extends RecyclerView.Adapter {
    /**
     * Receives the tab position on every tap, even when that tab is already selected.
     */
    public TypeSelectListener listener;
    /**
     * Starts at 0, so the first tab shows as selected before any tap; only the tab equal to it
     * gets the selected background.
     */
    public int selectedIndex = 0; // 单选

    public TypeTabAdapter(Context context, TypeSelectListener typeSelectListener) {
        this.listener = typeSelectListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type, parent, false);
        return new TypeTabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        TypeTabViewHolder tabViewHolder = (TypeTabViewHolder) holder;
        tabViewHolder.background = tabViewHolder.itemView.findViewById(R.id.crl_sort_bj);
        // tabIcons must hold at least four entries, one per tab position.
        tabViewHolder.image.setImageResource(RingtoneData.tabIcons[position]);
        if (selectedIndex == position) {
            tabViewHolder.background.setBackgroundResource(R.mipmap.ic_ringtones_small_selete);
        } else {
            tabViewHolder.background.setBackgroundResource(R.mipmap.ic_ringtones_small_not);
        }
        // A new listener is created on each bind, capturing that bind's position.
        tabViewHolder.background.setOnClickListener(new TypeItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return 4;
    }

    public class TypeTabViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout background;
        public ImageView image;

        public TypeTabViewHolder(@NonNull View itemView) {
            super(itemView);
            // image is found once here, while background is looked up again on each bind.
            this.image = itemView.findViewById(R.id.iv_image);
        }
    }

    public interface TypeSelectListener {
        void onTypeSelected(int type);
    }
}
