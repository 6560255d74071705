/*
 * Plain holder for one quote row: the caller fills the fields and others read them directly, and
 * no value is checked.
 */
package app.education.doc;

/**
 * One quote of a tab: its text, its picture at the picture's size, and the style id that names
 * its share images. The footer row holds only content.
 */
public class DocItem {
    public String content;
    public int imageRes;
    public int width;
    public int height;
    public String styleId;
}
