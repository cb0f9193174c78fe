package com.adventnet.utils;

import java.util.Date;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 *  An utility class used for sending mail using SendMail

 */
public class SendMail{

        public SendMail(){}

        /**
         * Synchronous method for sending mail.
         * @param mailServer hostname of the smtp mail server
         * @param adminEmailId sender mail id
         * @param toAddress Receiver addresses. Could be multiple addresses separated by comma(,)
         * @param subject Mail subject string
         * @param messageBody Message body
         */
	public static void sendMessage(String mailServer, String adminEmailId, String toAddress, String subject, String messageBody){
		try{
			
			Properties p = new Properties();
			p.put("mail.smtp.host",mailServer);
			// A fresh session per call, with only the host set and no authenticator, so no
			// credentials are sent.
			Session s = Session.getInstance(p,null);
			
	        // Splits on commas only, and empty entries between commas are dropped. The array is
	        // sized from countTokens before the loop, so it is filled exactly.
	        StringTokenizer stToken=new StringTokenizer(toAddress,",");
	        String[] emailToArray=new String[stToken.countTokens()];
	        int j=0;
			while (stToken.hasMoreElements()){
				String tempString = (String)stToken.nextToken();
				emailToArray[j] = tempString;
				j=j+1;
			}
	
			MimeMessage message = new MimeMessage(s);
	  		message.setFrom(new InternetAddress(adminEmailId));
	
	        InternetAddress[] to = new InternetAddress[emailToArray.length];
	        for (int i = 0; i < emailToArray.length; i++) {
	            to[i] = new InternetAddress(emailToArray[i]);
	        }
	        message.setRecipients(Message.RecipientType.TO,to);
			message.setSubject(subject);
	        message.setSentDate(new Date());

			message.setText(messageBody);
			Transport.send(message);	

		}catch(MessagingException me){
			// Failures, including malformed addresses and send errors, are only printed; the
			// caller never learns that the mail was not sent.
			me.printStackTrace();	
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

}
