/*
 * Single-method callback through which a phone number fetched from Flutter is delivered as one
 * string.
 */
package unnamed;


public interface BaseCallBack {
    void getPhone(String phone);
}
