package unnamed;

/**
 * Clicks on the service agreement and privacy policy links of ServerPrivacyLayout and
 * MiniServerPrivacyLayout. Each gets the link's title and its url.
 */
public interface ServerPrivacyListener {

    void onServiceAgreementClick(String title, String url);

    void onPrivacyPolicyClick(String title, String url);
}
