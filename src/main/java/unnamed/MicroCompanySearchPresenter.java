/*
 * Asks the view to run a company search, passing an empty country and search code.
 */
package unnamed;

public class MicroCompanySearchPresenter extends BasePresenter2<MicroCompanySearchView> {

    public void requestSearch() {
        view.searchCompany("", "");
    }
}
