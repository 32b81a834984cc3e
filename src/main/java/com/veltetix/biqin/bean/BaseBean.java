package com.veltetix.biqin.bean;

/**
 * 接口返回的基础 bean
 *
 * JSON: {"ss": 状态码, "s": 会话id, "d": 提示信息, "t": 服务器时间 yyyy-MM-dd HH:mm:ss, "data": 数据}
 * 状态码 ss:
 *   1  成功
 *   0  业务错误（提示信息在 d 中；本地请求失败时 SystemApi 置为 -1，同样按业务错误处理）
 *   2  会话超时
 *   3  异地登录
 *   4  账号锁定
 */
public class BaseBean<T> {
    /**
     * These codes mirror the server's ss values in the class comment. A client-side failure uses
     * -1, which matches none of them.
     */
    public static final int CODE_SUCCESS = 1;
    public static final int CODE_ERROR = 0;
    public static final int CODE_TIMEOUT = 2;
    public static final int CODE_LOGIN_OTHER = 3;
    public static final int CODE_USER_LOCK = 4;

    /**
     * 状态码
     */
    private int ss;
    /**
     * 会话id
     */
    private String s;
    /**
     * 提示信息
     */
    private String d;
    /**
     * 服务器时间
     */
    private String t;
    /**
     * 数据
     */
    private T data;

    public int getSs() {
        return ss;
    }

    public void setSs(int ss) {
        this.ss = ss;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Only ss 1 is success. A bean whose ss was never set holds the int default 0, so it reads as
     * CODE_ERROR.
     */
    public boolean isSuccess() {
        return ss == CODE_SUCCESS;
    }

    /**
     * Timeout, login elsewhere and account lock are separate checks. Any other non-success value,
     * including -1, falls to the business-error path.
     */
    public boolean isTimeout() {
        return ss == CODE_TIMEOUT;
    }

    public boolean isLoginOther() {
        return ss == CODE_LOGIN_OTHER;
    }

    public boolean isUserLock() {
        return ss == CODE_USER_LOCK;
    }
}
