package com.elrorio.inet.sftp.protocol.messages;

import com.elrorio.MessageWriter;

/**
 * Sftp message.
 */
public abstract class Message<H extends Message.HandlerBase>
{

    //-------------------------------------------- Variable Definitions -------------------------------------------//

    public static int tally;

    //--------------------------------------------- Method Definitions --------------------------------------------//

    public abstract void accept(H handler, MessageWriter<Message> messageWriter);

    public interface HandlerBase
    {

    }

}
