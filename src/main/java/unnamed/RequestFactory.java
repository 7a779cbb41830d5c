/*
 * Builds and queues the HTTP requests for the init, members and passport endpoints, each with
 * RetryPolicy(30000, 0, 1f). For init, the payload and any extra fields are written to JSON,
 * encoded by IoUtils and sent as the "data" parameter. The members request has no parameters, and
 * the passport request sends the credentials.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.StringWriter;

public class RequestFactory {

  public static PostRequest createUpload(DataPayload entity, Context context,
                                         Result.SuccessListener<JsonMap> successListener,
                                         Result.ErrorListener errorListener,
                                         ExtraWriter extraWriter) {
    // In debug mode the URL comes from buildUrl; otherwise the endpoint URL is used directly.
    String url = ServerConfig2.isDebugMode() ? ServerConfig2.buildUrl(ApiEndpoint.INIT)
        : ApiEndpoint.INIT.getUrl();
    PostRequest request =
        new PostRequest(ApiEndpoint.INIT.getVersion(), url, successListener, errorListener);

    StringWriter out = new StringWriter();
    JsonWriter2 writer = new JsonWriter2(out);
    // Called before the write, so each upload gets a new timing object and device source.
    entity.loadInfo(context);
    try {
      if (extraWriter != null) {
        entity.setExtraWriter(extraWriter);
      }
      writer.write(entity);
      // Detaches the extra writer after a successful write, so a later upload of the same payload
      // does not reuse it.
      entity.setExtraWriter(null);
      writer.close();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      IoUtils.closeQuietly(writer);
    }

    try {
      // getBytes uses the platform default charset. If encoding throws, the request is still
      // queued, just without the "data" parameter.
      request.addParam("data", IoUtils.encode(out.toString().getBytes()));
    } catch (Exception e) {
      e.printStackTrace();
    }

    request.setRetryPolicy(new RetryPolicy(30 * 1000, 0, 1f));
    RequestQueue2.add(request);
    return request;
  }

  public static GetRequest createMembers(Result.SuccessListener<JsonMap> successListener,
                                         Result.ErrorListener errorListener) {
    String url = ServerConfig2.buildUrl(ApiEndpoint.MEMBERS);
    GetRequest request =
        new GetRequest(ApiEndpoint.MEMBERS.getVersion(), url, successListener, errorListener);
    request.setRetryPolicy(new RetryPolicy(30 * 1000, 0, 1f));
    RequestQueue2.add(request);
    return request;
  }

  public static PostRequest createPassport(String email, String password, String captcha,
                                          String token, Result.SuccessListener<JsonMap> successListener,
                                          Result.ErrorListener errorListener) {
    String url = ServerConfig2.buildUrl(ApiEndpoint.PASSPORT);
    PostRequest request =
        new PostRequest(ApiEndpoint.PASSPORT.getVersion(), url, successListener, errorListener);
    request.addParam("email", email);
    request.addParam("password", password);
    // The captcha and its token are sent together, and only when a captcha is given.
    if (!TextUtils.isEmpty(captcha)) {
      request.addParam("captcha", captcha);
      request.addParam("_t", token);
    }
    request.setRetryPolicy(new RetryPolicy(30 * 1000, 0, 1f));
    RequestQueue2.add(request);

    return request;
  }
}
