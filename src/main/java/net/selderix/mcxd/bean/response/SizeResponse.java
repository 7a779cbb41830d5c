/*
 * Reply whose payload is size rows, each a list of strings.
 */
package net.selderix.mcxd.bean.response;

import java.util.List;

public class SizeResponse extends Response {

    private List<List<String>> sizes;

    public List<List<String>> getSizes() {
        return sizes;
    }
}
