package com.elrorio.ftpapplet;

class FadeImageFilter extends java.awt.image.RGBImageFilter
{
    final ImageButton imageButton;

    public FadeImageFilter(ImageButton imageButton)
    {
        super();

        this.imageButton = imageButton;

        canFilterIndexColorModel = true;
    }

    // Keeps the colour and sets the alpha to half transparency
    @Override
    public int filterRGB(int x, int y, int rgb)
    {
        return ((rgb & 0xffffff) | 0x80000000);
    }
}
