package com.ralrario.sms.gateway.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrario.sms.gateway.messages.IncomingSMS;
import com.ralrario.sms.gateway.messages.OutgoingSMS;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Holds all relevant persistent setting that app needs to persist
 */
public class SMSSettings {

    private final static String SHARED_NAME = "sp_sms_gateway_settings";
    private final static String CC_ID = "CC_ID";
    private final static String GATEWAY_ID = "GATEWAY_ID";
    private final static String GATEWAY_NAME = "GATEWAY_NAME";
    private final static String SMS_IN_INTERVAL = "SMS_IN_INTERVAL";
    private final static String QUEUED_SMS = "QUEUED_SMS";
    private final static String SMS_CLEANUPS = "SMS_CLEANUPS";
    private final static String NEXT_SMS_CLEANUP_AT = "NEXT_SMS_CLEANUP_AT";
    private final static String SENDING_COUNT = "SENDING_COUNT";
    private final static String LAST_SMS_ID = "LAST_SMS_ID";
    private final static String INCOMING_SMS = "INCOMING_SMS";

    private SharedPreferences sharedPreferences;

    public SMSSettings (Context c) {
        sharedPreferences =
            c.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
    }


    public String getGatewayName () {
        return sharedPreferences.getString(GATEWAY_NAME, null);
    }

    /**
     * Null stays null so a missing key reads as "not set"; a stored string that is not a valid
     * UUID makes UUID.fromString throw IllegalArgumentException.
     */
    private UUID uuidOrNull(String value) {
        if (value != null) {
            return UUID.fromString(value);
        }
        return null;
    }

    public UUID getGatewayId () {
        return uuidOrNull(sharedPreferences.getString(GATEWAY_ID, null));
    }

    public UUID getCcId() {
        return uuidOrNull(sharedPreferences.getString(CC_ID, null));
    }

    public Integer getSmsCount() {
        return sharedPreferences.getInt(SMS_IN_INTERVAL, 0);
    }

    /**
     * @return true, if gateway id is persistent
     */
    public Boolean hasGwId() {
        // Only checks the key exists, so a gateway id persisted as null or as a non-UUID string
        // still counts as present.
        return sharedPreferences.contains(GATEWAY_ID);
    }

    /**
     * Persists gwp Id and CCID
     */
    public Boolean setCcIdAndGwId(String ccId, String gwId) {
        // Both ids go in one editor and one commit, so they are stored together or not at all.
        return sharedPreferences.edit().
            putString(CC_ID, ccId).
            putString(GATEWAY_ID, gwId)
            .commit();
    }


    /**
     * Persists Number of SMS send on interval
     */
    public Boolean setSmsCount(int count) {
        return sharedPreferences.edit()
            .putInt(SMS_IN_INTERVAL, count)
            .commit();
    }


    /**
     * Persists SMS that will re-be sent later
     */
    public Boolean setQueuedSMS(OutgoingSMS sms) {

        String smsJson = sms.toJsonString();

        // A null or empty JSON string is never stored, because getQueuedSMS reads an empty value
        // as "nothing queued".
        if (smsJson != null && !smsJson.isEmpty()) {
            return sharedPreferences.edit()
                .putString(QUEUED_SMS, smsJson)
                .commit();
        } else return false;


    }


    /**
     * Returns any queued sms (first in queue)
     * @return queued SMS or none
     */
    public OutgoingSMS getQueuedSMS() {
        // Only one SMS is held under this key; a new setQueuedSMS overwrites any earlier one.
        String sms = sharedPreferences.getString(QUEUED_SMS, "");

        if (!sms.isEmpty()) {
            return OutgoingSMS.fromJsonString(sms);
        }
        return null;
    }


    /**
     * Removes queued sms
     * @return true when removed
     */
    public Boolean removeQueuedSMS() {
        return sharedPreferences.edit()
            .remove(QUEUED_SMS)
            .commit();
    }


    /**
     * Persists SMS cleanup data for later idnetification of failures
     */
    public Boolean setSmsCleanups(Set<String> data) {

        return sharedPreferences.edit()
            .putStringSet(SMS_CLEANUPS, data)
            .commit();

    }


    /**
     * Persists Cleanups and count
     */
    public Boolean setSmsCleanupsAndCount(Set<String> data, Integer count) {
        // Cleanups and the interval count change in one commit, so a crash cannot leave one
        // updated without the other.
        return sharedPreferences.edit()
            .putStringSet(SMS_CLEANUPS, data)
            .putInt(SMS_IN_INTERVAL, count)
            .commit();
    }


    /**
     * Returns all sms cleanups to be checked. When empty, returns nothing
     * @return cleanups available
     */
    public Set<String> getSmsCleanups() {
        // Returns an empty set rather than null when nothing is stored; callers must copy it
        // before changing it.
        return sharedPreferences.getStringSet(SMS_CLEANUPS, new HashSet<String>());
    }


    /**
     * Sets timemestap when next cleanup shall be run
     */
    public Boolean setNextSmsCleanup(Long timeStamp) {
        return sharedPreferences.edit()
            .putLong(NEXT_SMS_CLEANUP_AT,timeStamp)
            .commit();
    }


    /**
     * Returns next sms cleanup that shall be run
     * @return timestamp, when the cleanup would be required
     */
    public Long getNextSmsCleanup() {
         // Zero means no cleanup is scheduled, the same as after removeNextSMSCleanup.
         return sharedPreferences.getLong(NEXT_SMS_CLEANUP_AT,0);
    }


    /**
     * Removes defined next cleanup
     * @returns true if next cleanup was removed
     */
    public Boolean removeNextSMSCleanup() {
        return sharedPreferences.edit()
            .remove(NEXT_SMS_CLEANUP_AT)
            .commit();
    }


    /**
     * Sets number of sms that are awaiting completing sending
     */
    public Boolean setSendingCount(Integer count) {
        // Clamped at zero, so a negative count is stored as 0.
        return sharedPreferences.edit()
            .putInt(SENDING_COUNT, Math.max(0,count))
            .commit();
    }


    /**
     * Decrements counting - marking one SMS as completely sent
     */
    public Integer decrementAndGetSendingCount() {
        // A missing key reads as 1, so the first decrement yields 0; an already-zero count stays 0
        // instead of going to -1.
        Integer updated = Math.max(0,sharedPreferences.getInt(SENDING_COUNT, 1) - 1);
        setSendingCount(updated);
        return updated;

    }


    /**
     * Returns whether some sending is in progress
     */
    public Boolean sendingInProgress() {
       return sharedPreferences.getInt(SENDING_COUNT, 0) != 0;
    }


    /**
     * Returns whether sending of this message is already done
     */
    public Boolean alreadySend(OutgoingSMS sms) {
        String alreadyId = sharedPreferences.getString(LAST_SMS_ID, null);
        // The id is kept as text and parsed back, so it is compared by UUID value and not by
        // string spelling.
        return (alreadyId != null && UUID.fromString(alreadyId).equals(sms.getSmsId()));
    }


    /**
     * Sets last Id of the SMS that was already sent
     */
    public void setLastOutgoingSmsId(OutgoingSMS sms) {
        // Uses apply(), so the write is asynchronous and gives no success result, unlike the other
        // setters.
        sharedPreferences.edit()
            .putString(LAST_SMS_ID, sms.getSmsId().toString())
            .apply();
    }


    /**
     * Clears sending state including send count and last sent id
     */
    public void clearSendingState() {
        sharedPreferences.edit()
            .putInt(SENDING_COUNT,0)
            .remove(LAST_SMS_ID)
            .commit();
    }


    /**
     * Stores incoming sms to be later delivered to gateway
     */
    public void storeIncomingSMS(IncomingSMS incomingSMS) {

        // Entries live in a Set, so two messages with identical JSON collapse into one and order
        // is not kept.
        String incomingSmsJson = incomingSMS.toJsonString();

        if (incomingSmsJson != null) {
            // copy, the set returned by SharedPreferences must not be modified
            Set<String> queue = new HashSet<String>(sharedPreferences.getStringSet(INCOMING_SMS,new HashSet<String>()));
            queue.add(incomingSmsJson);
            sharedPreferences.edit()
                .putStringSet(INCOMING_SMS,queue)
                .commit();
        }
    }


    /**
     * Gets first incoming sms from the queue
     * if none in queue, it returns null
     */
    public IncomingSMS getIncomingSms() {
        // copy, the set returned by SharedPreferences must not be modified
        Set<String> queue = new HashSet<String>(sharedPreferences.getStringSet(INCOMING_SMS,new HashSet<String>()));

        // Removing the key when empty stops an empty set from staying in the file.
        if (queue.isEmpty()) {
            // cleanup the queue, possibly completely removing it
            sharedPreferences.edit()
                    .remove(INCOMING_SMS)
                    .commit();
            return null;
        } else {
            // "First" is just the set iterator's first element; HashSet gives no arrival order.
            String itemJson = queue.iterator().next();
            queue.remove(itemJson);
            // The item is removed from storage before it is parsed, so a parse failure still drops
            // it from the queue.
            sharedPreferences.edit()
                    .putStringSet(INCOMING_SMS,queue)
                    .commit();
            return IncomingSMS.fromJsonString(itemJson);
        }

    }
}
