/*
 * Relays a code from incoming SMS in two hops: onReceive parses each PDU and, when the sender
 * qualifies, sends the code as a local "otp" broadcast with extra "message". The receiver that
 * bindListener registers forwards that text to the single static SmsListener, so the latest bind
 * wins.
 */
package com.zaldeza.connector.smsbroadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsMessage;
import android.util.Log;

public class SmsReceiver extends BroadcastReceiver {

    private static SmsListener mListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle data = intent.getExtras();

        Object[] pdus = (Object[]) data.get("pdus");


        for (int i = 0; i < pdus.length; i++) {



            SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdus[i]);

            String senderNum = smsMessage.getDisplayOriginatingAddress();
            // Each PDU has its own try, so a sender under nine characters or a body without "-"
            // throws, is logged, and the loop moves on to the next PDU.
            try{
                String senderCode = senderNum.substring(3,9);
                if(senderCode.equals("CONCTR")) {
                    String message = smsMessage.getDisplayMessageBody();
                    String[] messageSplit = message.split("-");
                    message = messageSplit[1];
                    // Keeps the text between the first and second "-", minus its last character:
                    // "Code-123456." becomes "123456".
                    message = message.substring(0, message.length() - 1);

                    Log.i("SmsReceiver", "senderNum: " + senderNum + "; message: " + message);

                    // Broadcast the OTP text locally
                    Intent intent1 = new Intent("otp");
                    intent1.putExtra("message", message);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
                }

            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the given SmsListener, which gets the OTP of each local "otp" broadcast; the first call
     * registers for that broadcast.
     * @param listener class that implements SmsListener
     */
    public static void bindListener(Context context, SmsListener listener) {
        // Registers only once. The inner receiver reads mListener when each broadcast arrives, so
        // later binds just swap the target without adding duplicate deliveries.
        if (mListener == null) {
            LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    mListener.messageReceived(intent.getStringExtra("message"));
                }
            }, new IntentFilter("otp"));
        }
        mListener = listener;

    }


}
