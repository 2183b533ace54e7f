/*
 * The code is fixed by the constructor and has no setter, so an event cannot change after posting.
 */
package com.eltaren.hbd.model;

/**
 * Event posted on the RxBus; subscribers switch on its code (1001 login, 1008 logout, ...).
 */
public class RxBusMessage {
    private int code;

    public RxBusMessage(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
