/*
 * View callback that performs a micro-company search for a country and search code.
 */
package unnamed;

public interface MicroCompanySearchView extends BaseView {
    void searchCompany(String country, String searchCode);
}
