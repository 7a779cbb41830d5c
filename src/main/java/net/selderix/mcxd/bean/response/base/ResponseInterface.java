package net.selderix.mcxd.bean.response.base;

/**
 * What a reply tells about itself: success flag, code and messages.
 */
public interface ResponseInterface {

    boolean isSuccess();

    int getCode();

    String getMessage();

    String getDebugMessage();
}
