package com.elrorio;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/*
 * Reads an InputStream line by line, where lines are separated by a configurable
 * delimiter sequence (CR LF by default).
 */

public class DelimitedLineInputStream
    extends FilterInputStream {

	private char[] delimiter = new char[] {'\r','\n'};
    private boolean delimiterFound = false;
    private boolean endOfStream = false;

    public DelimitedLineInputStream(InputStream in) {
        super(in);
    }
    
    public DelimitedLineInputStream(InputStream in,char[] delimChars) {
        super(in);
		this.delimiter=delimChars;
    }
    
    /**
     * Method to determine whether last read line was delimited.
     *
     * @return whether last line read was delimited
     */
    public boolean isDelimiterFound() {
        return delimiterFound;
    }

    /**
     * Reads line from the stream and converts to String using particular charset
     *
     * @param csn
     *         charset name
     *
     * @return String representation of the line of file
     * @throws IOException
     *         in case of I/O error
     */
    public String readLine(String csn) throws IOException {
        delimiterFound = false;

        ByteBuffer2 bufContainer = new ByteBuffer2();

        int b;
        int delimIndex = 0;

        byte[] message;

        if(endOfStream)  
        	return null;
        
        while(!endOfStream) {
            b = in.read();

            if(b==-1) { // reached end of stream
                endOfStream = true;
                break;
            }
            
            bufContainer.append((byte) b);

            if(delimiter[delimIndex]==b) {
            	// delimiter matched thus increment index
            	delimIndex++;
            }
            else {
                if(delimIndex!=0)
                {
                    // reset index
                    delimIndex =0;
                }

                if(delimiter[delimIndex]==b) {
                    // the byte may start a new delimiter
                    delimIndex++;
                }
            }

            // scan complete delimiter to have arrived
            if(delimIndex==delimiter.length) {
                delimiterFound = true;
                break;
            }
        }

        // new line test
        if(delimiterFound) {

            // very last line test
            if (endOfStream && bufContainer.length()==delimiter.length) {
                return null;  // stream reached EOF - no more lines
            }
            else {
                // stream has found a line separator
                message = new byte[bufContainer.length() - delimiter.length];
            }
        } else {
            // We reached the end of stream before we found the delimiter
            message = new byte[bufContainer.length()];
        }
        System.arraycopy(bufContainer.toByteArray(),0,message,0,message.length);

        if (csn != null)
            return new String(message, csn);
        else
            return new String(message, Charset.defaultCharset());
    }

    public String readLine() throws IOException {
        return readLine(null);
    }
}
