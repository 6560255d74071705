/*
 * Bridges the list adapter's click callbacks to the presenter's docItemListener, sending
 * friend-circle clicks to onCircleClick and friend clicks to onFriendClick with the same item.
 */
package app.education.doc;

public class DocItemListenerAdapter implements DocListAdapter.DocItemListener {
    public final DocPresenter presenter;

    public DocItemListenerAdapter(DocPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFriendCircleClick(DocItem docItem) {
        presenter.docItemListener.onCircleClick(docItem);
    }

    @Override
    public void onFriendClick(DocItem docItem) {
        presenter.docItemListener.onFriendClick(docItem);
    }
}
