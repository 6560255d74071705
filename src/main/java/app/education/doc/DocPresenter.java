/*
 * Shows one category's quotes as a vertical list inside a fragment and can refill that list later.
 * onCreateView fetches the items from DocContentHelper and binds them to a new DocListAdapter.
 * loadData fetches the items again and puts them into that same adapter. docItemListener stays
 * null until setItemListener is called.
 */
package app.education.doc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.educationofficialdoc.ui.R;

/**
 * A tab page: lists the quotes of the category named by the "name" argument and hands the row
 * clicks to docItemListener.
 */
public class DocPresenter extends Fragment {
    public DocItemListener docItemListener;
    public DocListAdapter adapter;

    public void setItemListener(DocItemListener listener) {
        docItemListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_doc_list, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // requireArguments throws IllegalStateException when the fragment was created without
        // arguments.
        adapter = new DocListAdapter(getContext(), DocContentHelper.getDocItems(requireArguments().getString("name")), new DocItemListenerAdapter(this));
        list.setAdapter(adapter);
        return list;
    }

    /**
     * Lists the category anew; does nothing before the page has its view.
     */
    public void loadData() {
        // adapter stays null until onCreateView has run.
        if (adapter != null) {
            adapter.setItems(DocContentHelper.getDocItems(requireArguments().getString("name")));
        }
    }
}
