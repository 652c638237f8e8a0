/*
 * Contract for an upload session that holds an id and string-keyed attributes, plus a time-to-live
 * that callers age, test for expiry and reset.
 */
package com.elvetra.practice.ajax;

public interface UploadSession
{   

    public String getId();

    public void setId(String id);

    public long getTimeToLive();

    public void setTimeToLive(long timeToLive);

    public void setAttribute(String key, Object obj);

    public Object getAttribute(String key);

    public void age(long deltaMillis);

    public boolean isExpired();

    public void reActive();

    public void start();

    public void stop();
}
