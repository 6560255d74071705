/*
 * The callback a row uses to report which share button was tapped, along with that row's item.
 */
package app.education.doc;

/**
 * A row's two share buttons: to a WeChat friend and to WeChat moments.
 */
public interface DocItemListener {
    void onFriendClick(DocItem item);

    void onCircleClick(DocItem item);
}
