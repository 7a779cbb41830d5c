package net.selderix.mcxd.bean.web;

/**
 * The document a web page asks to print: the receipt (logistics) id and the document id.
 */
public class WebOption {
    private String receiptsID;
    private String docID;

    public String getReceiptsID() {
        return receiptsID;
    }

    public String getDocID() {
        return docID;
    }
}
