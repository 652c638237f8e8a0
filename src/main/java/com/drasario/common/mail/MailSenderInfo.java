/*
 * Gathers the settings for sending one mail: SMTP host and port, whether to log in, the account,
 * sender, recipients, subject and body. getProperties turns the server part into JavaMail session
 * properties, and SimpleMailSender reads the remaining fields when it builds and sends the
 * message. All values are set through setters before sending; the port defaults to 25 and login is
 * off unless enabled.
 */
package com.drasario.common.mail;

import java.util.Properties;

/**
 * What one mail needs: the SMTP server, the account and the message.
 */
public class MailSenderInfo {
	private String mailServerHost;
	/**
	 * Kept as a string because it is put into the Properties as it is.
	 */
	private String mailServerPort = "25";
	/**
	 * When true, getProperties sets mail.smtp.auth to true and the sender supplies userName and
	 * password; when false those two fields are not used.
	 */
	private boolean validate = false;
	private String userName;
	private String password;
	private String fromAddress;
	/**
	 * May hold several addresses separated by commas; SimpleMailSender splits them with
	 * InternetAddress.parse.
	 */
	private String toAddress;
	private String subject;
	private String content;

	/**
	 * The JavaMail session properties for this server.
	 */
	public Properties getProperties() {
		Properties p = new Properties();
		// Properties.put rejects a null value, so mailServerHost must be set before this is called
		// or it throws NullPointerException.
		p.put("mail.smtp.host", mailServerHost);
		p.put("mail.smtp.port", mailServerPort);
		p.put("mail.smtp.auth", validate ? "true" : "false");
		return p;
	}

	public String getMailServerHost() {
		return mailServerHost;
	}
	public void setMailServerHost(String mailServerHost) {
		this.mailServerHost = mailServerHost;
	}
	public String getMailServerPort() {
		return mailServerPort;
	}
	public void setMailServerPort(String mailServerPort) {
		this.mailServerPort = mailServerPort;
	}
	public boolean isValidate() {
		return validate;
	}
	public void setValidate(boolean validate) {
		this.validate = validate;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getFromAddress() {
		return fromAddress;
	}
	public void setFromAddress(String fromAddress) {
		this.fromAddress = fromAddress;
	}
	public String getToAddress() {
		return toAddress;
	}
	public void setToAddress(String toAddress) {
		this.toAddress = toAddress;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
