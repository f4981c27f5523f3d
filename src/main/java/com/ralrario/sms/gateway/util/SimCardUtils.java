package com.ralrario.sms.gateway.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

public class SimCardUtils {


    /**
     * Returns true if sim is ready. That is usually checked at the startup
     */
    public static Boolean simReady (Context context) {
        // Casts the system service without a null check.
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

        return tm.getSimState() == TelephonyManager.SIM_STATE_READY;

    }


    /**
     * when sim is ready, returns the phone number. May return empty if number
     * cannot be determined (set on SIM card)
     */
    public static String simPhoneNumber(Context context) {
        if (simReady(context)) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The number is only read when READ_SMS is granted; otherwise an empty string is
            // returned.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS)
                == PackageManager.PERMISSION_GRANTED) {
                // May be null or empty when the SIM does not store its own number.
                return tm.getLine1Number();
            }
            return "";
        }
        // An empty string, never null, signals a SIM that is not ready.
        return "";
    }



}
