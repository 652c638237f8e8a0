/*
 * Sends one HTML mail described by a MailSenderInfo: it builds a JavaMail session from the info's
 * properties, adding an authenticator only when login is enabled, fills a MIME message and hands
 * it to Transport. Any failure is printed and turned into a false return.
 */
package com.drasario.common.mail;

import java.util.Date;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends mail over SMTP.
 */
public class SimpleMailSender {

	/**
	 * Sends the content as HTML to the recipients (comma separated); false when it could not be
	 * sent.
	 */
	public boolean sendHtmlMail(final MailSenderInfo mailInfo) {
		// Stays null when validate is off, so the session is created without login.
		Authenticator authenticator = null;
		if (mailInfo.isValidate()) {
			authenticator = new Authenticator() {
				// Called by JavaMail when the server asks for authentication; it reads the account
				// from mailInfo at that moment.
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(mailInfo.getUserName(), mailInfo.getPassword());
				}
			};
		}
		try {
			Session session = Session.getInstance(mailInfo.getProperties(), authenticator);
			MimeMessage message = new MimeMessage(session);
			message.setFrom(new InternetAddress(mailInfo.getFromAddress()));
			message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(mailInfo.getToAddress()));
			// Subject and body are both encoded as UTF-8 so that non-ASCII text arrives intact.
			message.setSubject(mailInfo.getSubject(), "UTF-8");
			message.setSentDate(new Date());
			message.setContent(mailInfo.getContent(), "text/html;charset=UTF-8");
			Transport.send(message);
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}
}
