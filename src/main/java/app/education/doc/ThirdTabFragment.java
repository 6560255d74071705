package app.education.doc;

/**
 * The third tab's page.
 */
public class ThirdTabFragment extends DocPresenter {
}
