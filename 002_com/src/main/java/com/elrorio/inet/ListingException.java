/*
 * Checked exception whose optional cause is exposed through getThrowable rather than the standard
 * cause chain.
 */
package com.elrorio.inet;

import com.elrorio.ThrowableSource;

public class ListingException extends Exception implements ThrowableSource
{
   /**
    * Null when built from a message alone; super(msg) never receives it, so getCause() does not
    * return it.
    */
   protected final Exception cause;

   public ListingException(String msg)
   {
      this(msg, null);
   }

   public ListingException(String msg, Exception cause)
   {
      super(msg);
      this.cause = cause;
   }

   public ListingException(Exception ex)
   {
      this(ex.getMessage(), ex);
   }

   @Override
   public Exception getThrowable()
   {
      return cause;
   }
}
