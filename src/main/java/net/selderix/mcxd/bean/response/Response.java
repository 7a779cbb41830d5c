package net.selderix.mcxd.bean.response;

/**
 * Common part of every back-office reply: err is 0 on success, msg the server's text.
 */
public class Response {

    private int err;
    private String msg;

    public boolean isSuccess() {
        return err == 0;
    }

    public int getCode() {
        return err;
    }

    public void setErr(int err) {
        this.err = err;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
