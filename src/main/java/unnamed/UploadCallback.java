package unnamed;

import java.util.List;

/**
 * Result of an image upload through ImageManager: the uploaded urls, or the error text.
 */
public interface UploadCallback {

    void onSuccess(List<String> urlList);

    void onError(String error);
}
