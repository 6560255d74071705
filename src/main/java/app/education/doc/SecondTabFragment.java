package app.education.doc;

/**
 * The second tab's page.
 */
public class SecondTabFragment extends DocPresenter {
}
