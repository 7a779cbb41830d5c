package unnamed;

/**
 * View callback receiving the saved share image's content URI after success.
 */
public interface ShareResultView extends BaseView {

    void onSuccess(String filePath);

}
