/*
 * Binds DocItem entries into a RecyclerView and uses one row layout for every position. A row
 * shows either the quote text and source image or, for the footer whose content is "免责水印", only
 * the watermark image. Every bind sets click listeners on the two share labels, and each listener
 * reports its item through DocItemListener.
 */
package app.education.doc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.educationofficialdoc.ui.R;

import java.util.List;

public class DocListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference. setItems swaps in a new list and calls notifyDataSetChanged, which
     * rebinds every visible row.
     */
    public List<DocItem> items;
    public DocItemListener listener;

    public DocListAdapter(Context context, List<DocItem> items, DocItemListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public void setItems(List<DocItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface DocItemListener {
        void onFriendCircleClick(DocItem docItem);

        void onFriendClick(DocItem docItem);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DocItem item = items.get(position);
        // A null content throws NullPointerException here. Both branches set both visibilities
        // because a recycled holder may still carry the other state.
        if (item.content.equals("免责水印")) {
            DocViewHolder docViewHolder = ((DocViewHolder) holder);
            docViewHolder.waterMark.setVisibility(View.VISIBLE);
            docViewHolder.contentLayout.setVisibility(View.GONE);
        } else {
            DocViewHolder itemVH = ((DocViewHolder) holder);
            itemVH.contentLayout.setVisibility(View.VISIBLE);
            itemVH.waterMark.setVisibility(View.GONE);
            itemVH.contentText.setText(item.content);
            itemVH.sourceImage.setImageResource(item.imageRes);
        }
        ((DocViewHolder) holder).friendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFriendClick(items.get(position));
            }
        });
        ((DocViewHolder) holder).friendCircleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFriendCircleClick(items.get(position));
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself. Passing parent
        // still lets the row's layout parameters be resolved.
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_education_official_doc, parent, false);
        return new DocViewHolder(view);
    }

    /**
     * As a non-static inner class, each holder keeps a reference to its adapter. Its views are
     * looked up once here and reused on every bind.
     */
    public class DocViewHolder extends RecyclerView.ViewHolder {
        public TextView friendText;
        public TextView friendCircleText;
        public TextView contentText;
        public ImageView waterMark;
        public ConstraintLayout contentLayout;
        public ImageView sourceImage;

        public DocViewHolder(@NonNull View itemView) {
            super(itemView);
            friendText = itemView.findViewById(R.id.tv_friend);
            friendCircleText = itemView.findViewById(R.id.tv_friend_circle);
            contentText = itemView.findViewById(R.id.tv_content);
            waterMark = itemView.findViewById(R.id.iv_water);
            contentLayout = itemView.findViewById(R.id.cl_content);
            sourceImage = itemView.findViewById(R.id.iv_src);
        }
    }
}
