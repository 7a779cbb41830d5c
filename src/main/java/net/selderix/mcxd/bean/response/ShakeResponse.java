/*
 * Reply wrapping a shake result in data, null if unset.
 */
package net.selderix.mcxd.bean.response;

import net.selderix.mcxd.bean.ShakeResult;

public class ShakeResponse extends Response {

    private ShakeResult data;

    public ShakeResult getData() {
        return data;
    }
}
