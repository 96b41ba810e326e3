package com.elrorio.inet.ssh.protocol.v2.messages;

import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.messages.Message;

public abstract class SshMsgUserAuthRequest<H extends Message.HandlerBase> extends Message<H> {
      
   public final String username;
   public final String serviceName;
  
   public SshMsgUserAuthRequest(String aUsername, String aServiceName) {
      Preconditions.checkNotNull((Object) aUsername);
      username = aUsername;
      Preconditions.checkNotNull((Object) aServiceName);
      serviceName = aServiceName;
   }
   
}
