/*
 * Outcome of one upload: code 0 means success, and getUrl reads the "url" string from the response
 * object.
 */
package unnamed;

import com.google.gson.JsonElement;

/**
 * 上传结果
 */
public class UploadResult {

    private int code;
    private JsonElement response;


    public boolean isSuccess() {
        return code == 0;
    }

    public String getUrl(){
        return response.getAsJsonObject().get("url").getAsString();
    }

}
