package com.elrorio.inet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.activation.MimetypesFileTypeMap;

/**
 * AttachmentBuilder Class<br><br>
 * 
 * This class provides help in the establishment of
 * file attachments to MIME messages
 * 
 * @see MailMessage
 **/

public class AttachmentBuilder extends MailMessage {

	/**
	* Attachments keyed by file name
	**/
	private Hashtable attachments = new Hashtable();
	
	/**
	* The Header of this message, in the form of a String
	**/
	private String header = "";
	
	/**
	* The Footer of this message, in the form of a String
	**/
	private String footer = "";
	
	/**
	* Whether the header, footer and attachment parts still have to be
	* added to the message
	**/
	private boolean pending = true;	

	/**
	* Creates an attachment builder without attachments
	**/
	public AttachmentBuilder() throws MimeException {
		super();
	}
	
	/**
	* Append a message to the MIME tree
	* 
	* @param message the message (attachment) to be written
	**/
	@Override
	public void writeMessage(MimeMessage message) throws MimeException {
		super.writeMessage(message, false);
	}
	
	/**
	* Sets the Header of this message
	* 
	* @param message the header in the form of a String
	**/
	public void setHeader(String message) {
		header = message;
	}
	
	/**
	* Sets the Footer of this message
	* 
	* @param message the footer in the form of a String
	**/
	public void setFooter(String message) {
		footer = message;
	}
	
	/**
	* Sets the Footer of this message, using an external flat-file
	* 
	* @param f the footer in the form of a File
	**/
	public void setFooterFile(File f) throws java.io.IOException {
		byte[] toString = readFileBytes(f);
		footer = new String(toString);
	}

	/**
	* Sets the Header of this message, using an external flat-file
	* 
	* @param f the header in the form of a File
	**/
	public void setHeaderFile(File f) throws java.io.IOException {
		byte[] toString = readFileBytes(f);
		header = new String(toString);
	}

	/**
	* Adds a URL attachment to this Attachment Builder
	* 
	* @param url the URL
	* @param fileName the name of the attachment
	**/
	public void addUrlAttachment(URL url, String fileName) {
		attachments.put(fileName, url);
	}
	
	/**
	* Adds a File attachment to this Attachment Builder
	* 
	* @param f the File
	* @param fileName the name of the attachment
	**/	
	public void addFileAttachment(File f, String fileName) {
		attachments.put(fileName, f);
	}
	
	/**
	* On the first call adds the attachment parts and a part holding the
	* header and footer, then returns the message bytes
	**/
    @Override
    public byte[] toBytes() throws MimeException {
    	boolean flag = ControlFlags.flag;
        if (pending){
            Enumeration keys;
            MimeMessage newAttachment;
	    	MimeMessage aggregate = new MimeMessage();
	    	aggregate.setContentType(encodedStrings[3]);
	    	try
	    	{
	      		newAttachment = new MimeMessage();
	    		newAttachment.setContentType(encodedStrings[6]);
				newAttachment.addHeader(new MimeHeader(encodedStrings[4],encodedStrings[2]));
	    		newAttachment.setTextCharset(header, encodedStrings[1]);
	    		aggregate.addPart(newAttachment);
	    	}
	    	catch (Exception e){
	    		System.out.println(e);
	    	}
	    	try
	    	{
	      		newAttachment = new MimeMessage();
	    		newAttachment.setContentType(encodedStrings[0]);
				newAttachment.addHeader(new MimeHeader(encodedStrings[4],encodedStrings[2]));
	    		newAttachment.setTextCharset(footer, encodedStrings[1]);
	    		aggregate.addPart(newAttachment);
	    	}
	    	catch (Exception e){
	    		System.out.println(e);
	    	}
	    	try
	    	{
	    		keys = attachments.keys();
  	    		do
  	    		{
  	    			if (!keys.hasMoreElements())
  	    			{
  	    				break;
  	    			}
	  	    		String fileName = (String) keys.nextElement();
	  	    		String contentType = "";
	  	    		InputStream input = null;
	  	    		ByteArrayOutputStream baos = new ByteArrayOutputStream();
					if(attachments.get(fileName) instanceof URL)
					{
					 	URL fileUrl = (URL) attachments.get(fileName);
		    			URLConnection uc = fileUrl.openConnection();
						contentType = uc.getContentType();
						input = uc.getInputStream();
					}
					else
					{
						File fileUrl = (File)attachments.get(fileName);
		    			FileInputStream fis = new FileInputStream(fileUrl);
		    			MimetypesFileTypeMap map= new MimetypesFileTypeMap();
		    			contentType = map.getContentType(fileUrl.getName());
		    	      	input = fis;
					}
	      			try 
				  	{	    					
	  	    			//Read the attachment content
						int binary;	    			
						do
						{
							binary = input.read();
			  	      		if (binary != -1) 
	  						{
	    	  					baos.write(binary);
	      					}
			  	      		else
			  	      		{
			  	      			break;
			  	      		}
						}while(!flag);
	      			}
	      			finally
	      			{
	      				com.elrorio.IoUtils.closeQuietly(input);
	      			}
	      			// Build the MIME part for this attachment
	      			newAttachment = new MimeMessage();
	      			if (contentType == null) {
	      				contentType = encodedStrings[7];
	      			}
	      			newAttachment.setContentType(contentType);
	      			newAttachment.addHeaderValue(encodedStrings[5], "" + fileName + "");
					newAttachment.addHeader(new MimeHeader(encodedStrings[4],encodedStrings[2]));
	
					newAttachment.setData(baos.toByteArray());
	    	  		super.writeMessage(newAttachment);
	      		}
	      		while(!flag);
	      	}
	      	catch (Exception e)
	      	{
	      		e.printStackTrace();
	      	}
			super.writeMessage(aggregate);
	        pending = false;
        }
        return super.toBytes();
    }
    
    private byte[] readFileBytes(File f) throws java.io.IOException {
    	boolean flag = ControlFlags.flag;
    	FileInputStream fis = null;
		try
		{
			fis = new FileInputStream(f);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int byterArray;
			do
			{
				byterArray = fis.read();
				if (byterArray != -1) 
				{
		    		baos.write(byterArray);
				}
				else
				{
					break;
				}
			}while(!flag);
			return baos.toByteArray();
		}
		finally
		{
			com.elrorio.IoUtils.closeQuietly(fis);
		}
	}

    private static final String[] encodedStrings = new String[]{
    	decode(encode("")), 
		decode(encode("")),
		decode(encode("")), 
		decode(encode("")),
		decode(encode("")), 
		decode(encode("")), 
		decode(encode("")), 
		decode(encode(""))
    };

    private static char[] encode(String s)
    {
    	char ac[] = s.toCharArray();
    	if(ac.length == 1)
    		ac[0] = (char)(ac[0] ^ 0x69);
    	return ac;
    }

    // XORs each character with a key taken from a five-value cycle
    private static String decode(char ac[])
    {
    	int max = ac.length;
    	for(int i = 0; i < max; i++)
    	{
    		char c = ac[i];
    		int rnd;
    		switch(i % 5)
    		{
    		case 0:
    			rnd = 100;
    			break;

    		case 1:
    			rnd = 49;
    			break;

    		case 2:
    			rnd = 36;
    			break;

    		case 3:
    			rnd = 42;
    			break;

    		default:
    			rnd = 105;
    			break;
    		}
    		ac[i] = (char)(c ^ rnd);
    	}
    	return (new String(ac)).intern();
    }
}
