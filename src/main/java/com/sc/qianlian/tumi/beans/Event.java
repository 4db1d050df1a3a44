/*
 * Wraps an int code with an optional payload of type T. The code is fixed at construction, while
 * the payload can be replaced through setData.
 */
package com.sc.qianlian.tumi.beans;

public class Event<T> {
    private int code;
    private T data;

    /**
     * Leaves data null, so getData returns null until setData is called.
     */
    public Event(int code) {
        this.code = code;
    }

    public Event(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
