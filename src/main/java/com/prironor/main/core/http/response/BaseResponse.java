package com.prironor.main.core.http.response;

/**
 * Envelope of every server answer: {"code":200,"msg":"...","rows":...,"total":n}. code 200 is
 * success; otherwise msg holds the server's message.
 */
public class BaseResponse<T> {

    private int code;
    private String msg;
    private T rows;
    private int total;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getRows() {
        return rows;
    }

    public void setRows(T rows) {
        this.rows = rows;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
