package net.selderix.mcxd.bean.response;

/**
 * Sale history of a customer; the view takes the reply as a whole.
 */
public class SaleHistoryResponse extends Response {
}
