package com.elrorio.ftpapplet;

import com.elrorio.feed.parse.ConnectionException;
import com.elrorio.feed.parse.FtpIOException;
import com.elrorio.feed.parse.ListingEntry;
import java.awt.Cursor;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class RemoteRefreshThread extends Thread {
   FtpAppletPanel window;
   FileListPanel2 panel;
   volatile boolean cancelled;
   volatile boolean running;
   private static String[] strings;

   public RemoteRefreshThread(FtpAppletPanel window, FileListPanel2 panel) {
      this.cancelled = false;
      this.running = true;
      this.window = window;
      this.panel = panel;
   }

   @Override
   public void interrupt() {
      this.cancelled = true;
      this.running = false;
      this.window.updateMenusConnected();
   }

   @Override
   public void run() {
      boolean debug = FtpAppletPanel.debugFlag;
      boolean entries_ok = true;
      String error_str = null;
      boolean internal_error = false;

      try {
         this.window.applet.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
         this.window.setRemoteEnabled(false);
         this.window.setTransferEnabled(false);
         this.window.setUploadEnabled(false);
         this.window.setDisconnectEnabled(false);
         this.window.setCancelEnabled(false);
         String keep_dir = this.window.client.getCurrentDirectory();
         this.window.addSelectedName(keep_dir);
         this.window.setRemoteDirectoryPlaceholder(keep_dir);
         Enumeration files = this.window.client.listDirectories();
         if (!debug) {
            if (keep_dir.endsWith("")) {
               if (!debug) {
                  if (!keep_dir.equals("")) {
                     keep_dir = keep_dir.substring(0, keep_dir.length() - 1);
                  }
               }
            }

            this.panel.setCurrentPath(keep_dir);
         }

         Vector files_v = new Vector(10);
         Vector names_v = new Vector(10);
         Vector links_v = new Vector(10);
         String[] compare = null;
         String[] uploads = null;
         String[] downloads = null;
         boolean use_compare = false;
         ConnectionSettings csettings = this.window.getSettings();
         String array = this.window.getAppletTitle();
         if (debug || array != null) {
            array = this.window.getAppletTitle();
            compare = tokenize(array);
            if (compare != null) {
               use_compare = true;
            }
         }

         array = this.window.getRenameSource();
         if (!debug) {
            if (array != null) {
               array = this.window.getRenameSource();
               uploads = tokenize(array);
            }
         } else {
            uploads = tokenize(array);
         }

         array = this.window.getMoveTarget();
         if (!debug) {
            if (array != null) {
               array = this.window.getMoveTarget();
               downloads = tokenize(array);
            }
         } else {
            downloads = tokenize(array);
         }

         boolean show_hidden = this.window.isMenuEnabledI();

         while(debug || files.hasMoreElements()) {
            // a cancelled listing stops without updating the view
            if (this.cancelled) {
               return;
            }

            ListingEntry lentry = (ListingEntry)files.nextElement();
            if (lentry.isDirectory()) {
               // the first list keeps only matching directories, the second hides matching ones
               if (uploads != null) {
                  if (equalsAny(lentry.getName(), uploads)) {
                     files_v.addElement(lentry.getName());
                  }
                  continue;
               } else if (downloads != null) {
                  if (!equalsAny(lentry.getName(), downloads)) {
                     files_v.addElement(lentry.getName());
                  }
                  continue;
               }

               files_v.addElement(lentry.getName());
            } else if (use_compare) {
               if (!endsWithAny(lentry.getName(), compare)) {
                  continue;
               }

               if (show_hidden) {
                  if (lentry.isLink()) {
                     links_v.addElement(lentry.getName());
                  } else {
                     names_v.addElement(lentry.getName());
                  }
               } else if (!lentry.isHidden() && !debug) {
                  if (lentry.isLink()) {
                     links_v.addElement(lentry.getName());
                  } else {
                     names_v.addElement(lentry.getName());
                  }
               }
            } else if (show_hidden) {
               if (lentry.isLink()) {
                  links_v.addElement(lentry.getName());
               } else {
                  names_v.addElement(lentry.getName());
               }
            } else if (!lentry.isHidden() && !debug) {
               if (lentry.isLink()) {
                  links_v.addElement(lentry.getName());
               } else {
                  names_v.addElement(lentry.getName());
               }
            }
         }

         int file_count = files_v.size();
         this.panel.addEntry(strings[4], 0, 0);
         if (!debug) {
            if (files_v != null) {
               if (files_v.size() > 0) {
                  if (debug || files_v.size() > 1) {
                     this.window.sortNames(files_v, 0, files_v.size() - 1);
                  }

                  for(int n = 0; debug || n < files_v.size(); ++n) {
                     if (!debug) {
                        if (this.cancelled) {
                           return;
                        }

                        Object c = files_v.elementAt(n);
                        if (debug || c != null) {
                           String s = (String)c;
                           if (!s.equals(strings[4]) && !s.equals("")) {
                              this.panel.addEntry(s, 0, 0);
                              if (debug) {
                                 --file_count;
                              }
                           } else {
                              --file_count;
                           }
                        }
                     }
                  }
               }
            }
         }

         if (!debug) {
            if (links_v != null) {
               if (links_v.size() > 0) {
                  if (debug || links_v.size() > 1) {
                     this.window.sortNames(links_v, 0, links_v.size() - 1);
                  }

                  for(int n = 0; debug || n < links_v.size(); ++n) {
                     if (!debug) {
                        if (this.cancelled) {
                           return;
                        }

                        Object c = links_v.elementAt(n);
                        if (debug || c != null) {
                           try {
                              this.panel.addEntry((String)c, 2, 2);
                           } catch (Exception ignored) {
                           }
                        }
                     }
                  }
               }
            }
         }

         if (debug || names_v != null && names_v.size() > 0) {
            if (debug || names_v.size() > 1) {
               this.window.sortNames(names_v, 0, names_v.size() - 1);
            }

            for(int n = 0; debug || n < names_v.size(); ++n) {
               if (!debug) {
                  if (this.cancelled) {
                     return;
                  }

                  Object c = names_v.elementAt(n);
                  if (debug || c != null) {
                     try {
                        this.panel.addEntry((String)c, -1, -1);
                     } catch (Exception ignored) {
                     }
                  }
               }
            }
         }

         this.window.setRemoteDirectoryPlaceholder(keep_dir);
         this.window.applet.showStatus((new StringBuffer(strings[2])).append(file_count).append(strings[1]).append(names_v.size()).append(strings[0]).toString());
         this.panel.doLayout();
      } catch (FtpIOException e) {
         entries_ok = false;
         internal_error = true;
      } catch (ConnectionException e) {
         error_str = e.getMessage();
         entries_ok = false;
      } catch (Exception e) {
         entries_ok = false;
      } finally {
         this.running = false;
         this.window.updateMenusConnected();
         this.window.applet.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }

      if (debug || !entries_ok) {
         if (debug || internal_error) {
            this.window.showTransferError();
         } else {
            this.window.showMessage(this.window.getParameter(strings[3]), error_str);
         }
      }

   }

   private static boolean endsWithAny(String s, String[] ss) {
      boolean debug = FtpAppletPanel.debugFlag;
      boolean result = false;
      if (debug || ss != null) {
         for(int i = 0; debug || i < ss.length; ++i) {
            if (!debug) {
               boolean compare = s.endsWith(ss[i]);
               if (!debug) {
                  if (!compare) {
                     continue;
                  }

                  compare = true;
               }

               result = compare;
               if (!debug) {
                  break;
               }
            }
         }

         return result;
      } else {
         return false;
      }
   }

   private static boolean equalsAny(String s, String[] ss) {
      boolean debug = FtpAppletPanel.debugFlag;
      boolean result = false;
      if (debug || ss != null) {
         for(int i = 0; debug || i < ss.length; ++i) {
            if (!debug) {
               boolean compare = s.equals(ss[i]);
               if (!debug) {
                  if (!compare) {
                     continue;
                  }

                  compare = true;
               }

               result = compare;
               if (!debug) {
                  break;
               }
            }
         }

         return result;
      } else {
         return false;
      }
   }

   private static String[] tokenize(String s) {
      boolean debug = FtpAppletPanel.debugFlag;
      String[] res = null;
      StringTokenizer st = new StringTokenizer(s, "");
      boolean compare = st.hasMoreElements();
      if (debug || compare) {
         if (!debug) {
            int size = st.countTokens();
            res = new String[size];
         }

         for(int i = 0; debug || st.hasMoreElements(); ++i) {
            if (!debug) {
               String e = (String)st.nextElement();
               res[i] = e.trim();
            }
         }

         return res;
      } else {
         return null;
      }
   }

   public boolean isRunning() {
      return this.running;
   }

   static {
      String[] strings = new String[5];
      char[] buf1 = "".toCharArray();
      int ptr1 = buf1.length;
      char[] buf2 = buf1;

      for(int i = 0; ptr1 > i; ++i) {
         char c = buf2[i];
         switch(i % 5) {
         case 0:
            c = (char)(c ^ 'Z');
            break;
         case 1:
            c = (char)(c ^ '\f');
            break;
         case 2:
            c = (char)(c ^ 'a');
            break;
         case 3:
            c = (char)(c ^ '+');
            break;
         default:
            c = (char)(c ^ 'R');
         }

         buf2[i] = c;
      }

      String str = (new String(buf2)).intern();
      strings[0] = str;
      buf1 = "".toCharArray();
      int len = buf1.length;
      char[] chars = buf1;

      for(int i = 0; len > i; ++i) {
         char c = chars[i];
         switch(i % 5) {
         case 0:
            c = (char)(c ^ 'Z');
            break;
         case 1:
            c = (char)(c ^ '\f');
            break;
         case 2:
            c = (char)(c ^ 'a');
            break;
         case 3:
            c = (char)(c ^ '+');
            break;
         default:
            c = (char)(c ^ 'R');
         }

         chars[i] = c;
      }

      str = (new String(chars)).intern();
      strings[1] = str;
      buf1 = "".toCharArray();
      len = buf1.length;
      chars = buf1;

      for(int i = 0; len > i; ++i) {
         char c = chars[i];
         switch(i % 5) {
         case 0:
            c = (char)(c ^ 'Z');
            break;
         case 1:
            c = (char)(c ^ '\f');
            break;
         case 2:
            c = (char)(c ^ 'a');
            break;
         case 3:
            c = (char)(c ^ '+');
            break;
         default:
            c = (char)(c ^ 'R');
         }

         chars[i] = c;
      }

      str = (new String(chars)).intern();
      strings[2] = str;
      buf1 = "".toCharArray();
      len = buf1.length;
      chars = buf1;

      for(int i = 0; len > i; ++i) {
         char c = chars[i];
         switch(i % 5) {
         case 0:
            c = (char)(c ^ 'Z');
            break;
         case 1:
            c = (char)(c ^ '\f');
            break;
         case 2:
            c = (char)(c ^ 'a');
            break;
         case 3:
            c = (char)(c ^ '+');
            break;
         default:
            c = (char)(c ^ 'R');
         }

         chars[i] = c;
      }

      str = (new String(chars)).intern();
      strings[3] = str;
      buf1 = "".toCharArray();
      len = buf1.length;
      chars = buf1;

      for(int i = 0; len > i; ++i) {
         char c = chars[i];
         switch(i % 5) {
         case 0:
            c = (char)(c ^ 'Z');
            break;
         case 1:
            c = (char)(c ^ '\f');
            break;
         case 2:
            c = (char)(c ^ 'a');
            break;
         case 3:
            c = (char)(c ^ '+');
            break;
         default:
            c = (char)(c ^ 'R');
         }

         chars[i] = c;
      }

      str = (new String(chars)).intern();
      strings[4] = str;
      RemoteRefreshThread.strings = strings;
   }
}
