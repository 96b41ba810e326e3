package com.elrorio.inet;

import javax.net.ssl.SSLSession;

public interface SessionListener {
   public boolean isActive();

   public void onSession(SSLSession sSLSession);

   public default boolean isSessionSet() {
      return isActive();
   }

   public default void setSession(SSLSession session) {
      onSession(session);
   }

   public default boolean isValid() {
      return isActive();
   }

   public default boolean isSupported() {
      return isActive();
   }

   public default boolean isEnabled() {
      return isActive();
   }
}
