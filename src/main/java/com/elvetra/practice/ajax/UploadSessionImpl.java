/*
 * Holds one upload session's state: a time-to-live in milliseconds that age counts down, and a
 * synchronized attribute map. The active FileUploadStatus and the list of all statuses are stored
 * in that map under fixed keys, so their typed getters and setters just wrap getAttribute and
 * setAttribute. The constructor fills both keys. The list add and remove methods call
 * getFUSBeanList without a null check, so they depend on that key staying set.
 */
package com.elvetra.practice.ajax;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UploadSessionImpl implements UploadSession
{
  private long timeToLive = 0;

  private String id = null;

  private Map attributes = Collections.synchronizedMap(new HashMap());

  public UploadSessionImpl(String uSessionId)
  {
    // 600000 ms is ten minutes, the same value that reActive restores.
    timeToLive = 600000;
    id = uSessionId;

    //初始化文件上传状态列表
    setFUSBeanList(new FileUploadStatusList());

    //初始化文件上传状态Bean
    setActiveFUSBean(FileUploadStatusBeanManager.initFUSBean());
  }

  public String getId()
  {
    return id;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public long getTimeToLive()
  {
    return timeToLive;
  }

  public void setTimeToLive(long timeToLive)
  {
    this.timeToLive = timeToLive;
  }

  public void setAttribute(String key, Object obj)
  {
    attributes.put(key, obj);
  }

  public Object getAttribute(String key)
  {
    if (attributes.containsKey(key))
      return attributes.get(key);
    else
      return null;
  }

  //活动的FileUploadStatus对象
  public FileUploadStatus getActiveFUSBean()
  {
    if (getAttribute("fileUploadStatusBean") != null)
      return (FileUploadStatus) getAttribute("fileUploadStatusBean");
    else
      return null;
  }

  public void setActiveFUSBean(
      FileUploadStatus uploadStatusBean)
  {
    setAttribute("fileUploadStatusBean", uploadStatusBean);
  }

  //所有的FileUploadStatus对象
  public FileUploadStatusList getFUSBeanList()
  {
    if (getAttribute("fileUploadStatusBeanList") != null)
      return (FileUploadStatusList) getAttribute("fileUploadStatusBeanList");
    else
      return null;
  }

  public void setFUSBeanList(
      FileUploadStatusList uploadStatusBeanList)
  {
    setAttribute("fileUploadStatusBeanList",
                           uploadStatusBeanList);
  }

  public void addFUSBeanIntoList(
      FileUploadStatus fus)
  {
    getFUSBeanList().add(fus);
  }

  public void removeFUSBeanFromList(int fusBeanId)
  {
    getFUSBeanList().remove(fusBeanId);
  }

  public void age(long aDeltaMillis)
  {
    // Nothing stops the value from going negative, and isExpired counts anything at or below zero
    // as expired; starting from 600000, ten 60000 ms ticks reach 0 and expire the session.
    timeToLive -= aDeltaMillis;
  }

  public boolean isExpired()
  {
    if (timeToLive <= 0)
    {
      return true;
    }
    return false;
  }

  public void reActive()
  {
    timeToLive = 600000;
  }

  /**
   * Both lifecycle methods do nothing, so the manager's stop call on an expired session changes no
   * state here.
   */
  public void start()
  {
  }

  public void stop()
  {
  }
}
