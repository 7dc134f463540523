/*
 * Callback through which SmsReceiver.bindListener hands each extracted code text to a caller.
 */
package com.zaldeza.connector.smsbroadcast;

public interface SmsListener{
    public void messageReceived(String message);
}
