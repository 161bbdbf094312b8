package com.dtk.lib_base.entity;

/**
 * The envelope of every API answer: {@code status} 0 on success, else an error code with its
 * {@code msg}; {@code data} holds the answer itself.
 */
public class BaseResult<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
