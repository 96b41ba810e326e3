/*
 * Callback invoked on a TerminalNode, given a writer for reply messages.
 */
package com.elrorio.inet;

import com.elrorio.MessageWriter;

public interface NodeVisitor2 extends Message2
{
   void visit(TerminalNode terminalNode, MessageWriter<Message3> replyWriter);
}
