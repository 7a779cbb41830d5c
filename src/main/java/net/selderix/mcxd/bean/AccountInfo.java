package net.selderix.mcxd.bean;

/**
 * The logged-in account as the Flutter side reports it.
 */
public class AccountInfo {
    private AccountBean account;

    public AccountBean getAccount() {
        return account;
    }

    public static class AccountBean {
        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
