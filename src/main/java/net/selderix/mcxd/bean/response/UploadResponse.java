package net.selderix.mcxd.bean.response;

/**
 * An uploaded file: its URL and stored name.
 */
public class UploadResponse extends Response {

    public String url;
    public String filename;
}
