package com.elrorio.ftpapplet;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

public class HoverMouseListener extends MouseMotionAdapter {
    final ImageButton outer;

    public HoverMouseListener(ImageButton outer) {
        this.outer = outer;
    }

    @Override
    public void mouseDragged(MouseEvent event) {
        Point point = event.getPoint();
        if(point.x < this.outer.imageWidth && point.y < this.outer.imageHeight && point.x > 0 && point.y > 0 && this.outer.pressed) {
            if(this.outer.hovered) {
                return;
            }
            this.outer.hovered = true;
            this.outer.repaint();
            if(FtpAppletController.flag == 0) {
                return;
            }
        }

        if(this.outer.hovered) {
            this.outer.hovered = false;
            this.outer.repaint();
        }

    }
}
