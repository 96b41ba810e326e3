package com.elrorio.inet;

import javax.net.ssl.SSLSession;

public interface SessionListener {
   public boolean isActive();

   public void onSession(SSLSession sSLSession);
}
