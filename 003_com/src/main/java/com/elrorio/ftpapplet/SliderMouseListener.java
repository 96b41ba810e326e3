/*
 * Drives a slider's pressed state from mouse events. A press strictly inside the slider's bounds
 * while it is enabled marks it dragging and active. A release clears both flags, repaints if the
 * slider was active, and sends one ActionEvent with the static command to every registered
 * listener. Both handlers read and write the slider's fields directly.
 */
package com.elrorio.ftpapplet;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class SliderMouseListener extends MouseAdapter
{
   private SliderComponent slider;
   private static String command;

   // Decode the string constant
   static
   {
      char[] str = "".toCharArray();
      for (int i = 0, length = str.length; i < length; ++i)
      {
         str[i] ^= switch (i % 5)
         {
            case 0 -> 118;
            case 1 -> 96;
            case 2 -> 53;
            case 3 -> 126;
            default -> 20;
         };
      }
      command = new String(str).intern();
   }
   
   public void mousePressed(MouseEvent event)
   {
      Point point = event.getPoint();
      // Edge points count as outside, so x must lie in 1..width-1 and y in 1..height-1; e.g. with
      // width 100, a press at x 0 or x 100 is ignored.
      if (point.x >= slider.width)
         return;
      if (point.y >= slider.height)
         return;
      if (point.x <= 0)
         return;
      if (point.y <= 0)
         return;
      if (!slider.enabled)
         return;
      slider.dragging = true;
      slider.active = true;
      slider.repaint();
   }

   public void mouseReleased(MouseEvent event)
   {
      Point point = event.getPoint();
      if (slider.active)
      {
         slider.active = false;
         slider.repaint();
      }
      // Built on every release and handed to the listeners in list order, with id 0 and the static
      // command string.
      ActionEvent actionEvent = new ActionEvent(event.getComponent(), 0, command);
      for (int i = 0; i < slider.listeners.size(); i++)
      {
         ActionListener listener = (ActionListener) slider.listeners.elementAt(i);
         listener.actionPerformed(actionEvent);
      }
      // Cleared only after every listener has run, so the listeners still see the value the press
      // set.
      slider.dragging = false;
   }

   public SliderMouseListener(SliderComponent slider)
   {
      this.slider = slider;
      this.slider = slider;
   }
}
