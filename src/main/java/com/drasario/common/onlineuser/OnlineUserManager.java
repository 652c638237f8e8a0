/*
 * Tracks logged-in users in one shared map from user id to an OnlineUser record that holds a
 * session id and a login time. Login stores a new record and replaces any earlier one, so each
 * user id holds at most one session. Later requests pass only when their session id matches the
 * stored one. Records are removed by user id on logout, or by scanning for a session id, and the
 * online count is the map size.
 */
package com.drasario.common.onlineuser;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 在线用户管理者类
 */
public class OnlineUserManager {
	/**
	 * Created when the class loads, so getInstance never returns null and every caller shares one
	 * map.
	 */
	private static OnlineUserManager instance = new OnlineUserManager();
	public static OnlineUserManager getInstance(){
		return instance;
	}
	/**
	 * ConcurrentHashMap rejects null keys, so each method here that takes a userId throws
	 * NullPointerException when it is null.
	 */
	private Map userMap = new ConcurrentHashMap();
	
	/**
	 * 返回在线用户集合
	 * @return
	 */
	public Map getAllUser(){
		return userMap;
	}
	
	/**
	 * 返回在线人数
	 * @return
	 */
	public int getOnlineCount(){
		return userMap.size();
	}
	
	/**
	 * 添加在线用户
	 * @param request
	 * @param userId
	 */
	public void addUserForLogin(HttpServletRequest request, String userId){
		HttpSession session = request.getSession();
		String sessionID = session.getId();				
		
		OnlineUser onlineuser = new OnlineUser();
		onlineuser.setSessionId(sessionID);
		onlineuser.setLastAccessTime(System.currentTimeMillis());
		if(userMap.containsKey(userId)){
		    userMap.remove(userId);
		}
		
		// Example: a user logs in from session A, then from session B; the record now holds B, so
		// isValidUser fails for requests still on A.
		userMap.put(userId,onlineuser);
	}
	
	/**
	 * 判断该用户是否在线
	 * @param userId
	 * @return
	 */
	public boolean isUserOnline(String userId) {
        if(userMap.containsKey(userId)){
            return true;
        }
        return false;
    }
	
	/**
	 * 判断用户是否合法
	 * @param request
	 * @param userId
	 * @return
	 */
	public boolean isValidUser(HttpServletRequest request,String userId){
	    OnlineUser user = (OnlineUser)userMap.get(userId);
	    if(user != null){	        
	        HttpSession session = request.getSession();
	        String sessionID = session.getId();
	        if(sessionID.equals(user.getSessionId())){
	            return true;
	        }
	    }
	    return false;
	}
	
	/**
	 * 注销用户
	 * @param userId
	 */
	public void removeUserForLogout(String userId){		
		if(userMap.containsKey(userId)){
			userMap.remove(userId);
		}
	}
	
	/**
	 * 异常时删除用户
	 * @param sessionId
	 * @param ip
	 */
	public void removeUserForException(String sessionId,String ip){
	    // The map is keyed by user id, so finding a session id means scanning every entry;
	    // removing through the key-set iterator also deletes the entry from the map.
	    Set keyset = userMap.keySet();		
		Iterator iter = keyset.iterator();
		while(iter.hasNext()){
			String userId = (String)iter.next();			
			OnlineUser element = (OnlineUser)userMap.get(userId);
			
			if(element != null && element.getSessionId().equals(sessionId)){
				iter.remove();
			}	
		} 
	}
	
	/**
	 * 判断session是否有效
	 * @param session
	 * @return
	 */
	public boolean checkSessionId(HttpSession session){
	    Set<String> keyset = userMap.keySet();		
		Iterator<String> iter = keyset.iterator();
		while(iter.hasNext()){
			String empId = (String)iter.next();			
			OnlineUser element = (OnlineUser)userMap.get(empId);
			if(element != null && element.getSessionId().equals(session.getId())){
			    return true;
			}
		}
		return false;
	}	
}
