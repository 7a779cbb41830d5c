/*
 * Reply carrying one token string, null if unset.
 */
package net.selderix.mcxd.bean.response;

public class MaskTokenResponse extends Response {

    private String token;

    public String getToken() {
        return token;
    }
}
