/*
 * Performs one upload of a file for its task and emits the outcome as an UploadResult.
 */
package unnamed;

import java.io.File;
import io.reactivex.Observable;

/**
 * 图片上传执行者
 */
public interface UploadExecutor {

    Observable<UploadResult> upload(File file, UploadTask task);
}
