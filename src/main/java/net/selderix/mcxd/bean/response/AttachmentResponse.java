/*
 * Reply listing an order's attachments; the list may be null.
 */
package net.selderix.mcxd.bean.response;

import java.util.List;

public class AttachmentResponse extends Response {

    private List<AttachmentBean> list;

    public List<AttachmentBean> getList() {
        return list;
    }
}
