/*
 * Keeps every upload session in one process-wide instance, keyed by id in a synchronized map.
 * getUploadSession is the main entry: it returns the stored session with its lifetime reset, or
 * creates, stores and returns a new one. start schedules a timer task that every 60 seconds ages
 * each session by the real time elapsed and calls stop on the expired ones. stop cancels the timer
 * and also clears the map, so aging resumes only after another start.
 */
package com.elvetra.practice.ajax;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

public class UploadSessionManager
{
  private static UploadSessionManager instance = new UploadSessionManager();

  private static Logger logger = Logger
      .getLogger(UploadSessionManager.class);

  private Timer timer;

  private Map sessions = Collections.synchronizedMap(new HashMap());

  /**
   * 获取或者新建一个UploadSession
   */
  public UploadSessionImpl getUploadSession(String uSessionId)
  {

    Logger logger = Logger.getLogger(FileUploadStatusBeanManager.class);

    //判断是否有该SessionId的UploadSession
    if (this.hasSession(uSessionId))
    {
      // The cast assumes the stored session is an UploadSessionImpl; a different implementation
      // stored through addOrUpdateUploadSession would throw ClassCastException here.
      UploadSessionImpl uSession = (UploadSessionImpl) getSession(uSessionId);

      // Each lookup gives an existing session a full ten minutes again.
      uSession.reActive();

      return uSession;
    }

    //如果没有此SessionId的UploadSession
    else
    {
      //构造一个新的UploadSession
      UploadSessionImpl uSession = new UploadSessionImpl(uSessionId);

      //添加到会话管理器中
      this.addSession(uSession);

      return uSession;
    }

  }

  public void addOrUpdateUploadSession(UploadSession uSession)
  {
    this.addSession(uSession);
  }

  public FileUploadStatus getActiveFUSBean(String uSessionId)
  {
    return this.getUploadSession(uSessionId).getActiveFUSBean();
  }

  public FileUploadStatusList getFUSBeanList(String uSessionId)
  {
    return this.getUploadSession(uSessionId).getFUSBeanList();
  }

  /**
   * 判断管理器中是否有此uSessionId的UploadSession
   */
  public boolean hasSession(String id)
  {
    return sessions.containsKey(id);
  }

  /**
   * 通过该方法创建一个唯一的SessionId
   */
  public String createSessionId()
  {
    String id = null;

    // Retries until Utils.randomName(20) gives an id with no session in the map; the id is not
    // stored here.
    do
    {
      id = Utils.randomName(20);
    }
    while (this.hasSession(id));

    return id;
  }

  public static UploadSessionManager getInstance()
  {
    return instance;
  }

  public UploadSession getSession(String anId)
  {
    return ( (UploadSession) sessions.get(anId));
  }

  public void addSession(UploadSession session)
  {
    // put replaces any session already under this id, and the log only records whether that
    // happened.
    if (sessions.containsKey(session.getId()))
    {
      logger.info("session[" + session.getId() + "]被更新");
    }
    else
    {
      logger.info("session[" + session.getId() + "]被添加");
    }
    sessions.put(session.getId(), session);
  }

  public UploadSession removeSession1(UploadSession session)
  {
    // Removal is by id, so whatever session holds that id is removed and returned, not necessarily
    // the object passed in.
    UploadSession delSession = (UploadSession) sessions.remove(session.getId());
    if (delSession != null)
    {
      logger.info("session[" + delSession.getId() + "]被删除");
    }
    return delSession;
  }

  public int getSessionsCapability()
  {
    return sessions.size();
  }

  public void start()
  {
    // stop also clears the map, so calling start on a running manager discards every session.
    if (timer != null)
    {
      stop();
    }
    timer = new Timer(false);
    // The first run comes 60000 ms after scheduling and then repeats every 60000 ms.
    timer.schedule(new AgingTimerTask(), 60000, 60000);
    logger.info("管理器启动中...周期=" + 60000 + "ms");
  }

  public void stop()
  {
    if (timer != null)
    {
      timer.cancel();
      timer = null;
    }
    sessions.clear();
    logger.info("stopped");
  }

  private class AgingTimerTask extends TimerTask
  {
    /**
     * Set when the task is created, so the first delta also covers the initial delay, about 60000
     * ms.
     */
    private long lastRun = System.currentTimeMillis();

    public AgingTimerTask()
    {
    }

    public void run()
    {
      long now = System.currentTimeMillis();

      // Aging uses measured time rather than the nominal period, so a late run ages sessions by
      // the full gap.
      long delta = now - lastRun;

      lastRun = now;

      UploadSession nextSession = null;

      UploadSession[] sessionsArray = new UploadSession[0];

      synchronized (sessionsArray)
      { //克隆一个副本对象数组
        // toArray on the synchronized map's values returns a copy, so sessions added or removed
        // during the loop do not affect it.
        sessionsArray = (UploadSession[]) sessions.values().
            toArray(sessionsArray);
        for (int i = 0; i < sessionsArray.length; i++)
        {
          nextSession = sessionsArray[i];
          if (nextSession == null)
          {
            break; //到达数组尾部
          }

          // The per-session catch keeps one failing session from stopping the aging of the rest.
          try
          {
            nextSession.age(delta);
            if (nextSession.isExpired())
            {
              UploadSessionManager.logger.info("Session expired: " +
                  nextSession);
              // Expired sessions stay in the map, so stop runs again on every later pass; a later
              // getUploadSession on one of them revives it with reActive.
              nextSession.stop();
            }
          }
          catch (Exception ex)
          {
            UploadSessionManager.logger.warn(
                "Error in timer task : " + ex.getMessage());
            ex.printStackTrace();
          }
        }
      }
    }
  }


}
